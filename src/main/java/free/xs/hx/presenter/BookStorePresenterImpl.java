/*
 * Combines two child presenters behind one BookRankContract view. attachView gives each child an
 * adapter view that forwards its results to this presenter's view, and detachView releases all
 * three presenters. loadRankList loads the home lists for one sex and then page 1 of the original
 * list; loadRankPage fetches later pages.
 */
package free.xs.hx.presenter;

import java.util.List;

import free.reading.book.contract.BookListContract;
import free.reading.book.contract.BookRankContract;
import free.reading.book.contract.BookRankListContract;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BasePresenter;

/**
 * 书城: the home page's six lists of one sex (HomePresenter) and, page by page, the store's original
 * list, a ranking (BookListPresenter, which hands back every page loaded so far).
 */
public class BookStorePresenterImpl extends BasePresenter<BookRankContract.View> implements BookRankContract.Presenter {
  /** The ranking the original list shows: 收藏 of the month. */
  static final int ORIGINAL_RANK_TYPE = 2;
  private final HomePresenter home = new HomePresenter();
  private final BookListPresenter original = new BookListPresenter();
  /**
   * The page most recently requested. The list callback reads it when results arrive to decide
   * whether to replace the list or append to it.
   */
  private int page;

  @Override
  public void attachView(BookRankContract.View view) {
    super.attachView(view);
    home.attachView(new BookRankListContract.View() {
      @Override
      public void showRankGroups(List<BookListBean> banner, List<BookListBean> recom, List<BookListBean> hotNovel, List<BookListBean> freeTime, List<BookListBean> hotClassify, List<BookListBean> bookClassify) {
        BookStorePresenterImpl.this.view.showRankGroups(banner, recom, hotNovel, freeTime, hotClassify, bookClassify);
      }

      @Override
      public void showLoading() {
        BookStorePresenterImpl.this.view.showLoading();
      }

      @Override
      public void hideLoading() {
      }
    });
    original.attachView(new BookListContract.View() {
      @Override
      public void showBookList(List<BookListBean> books) {
        // Page 1 replaces the shown ranking, and any other page is appended with showMoreRank; for
        // example, loadRankPage(sex, 3) ends in showMoreRank.
        if (page == 1) {
          BookStorePresenterImpl.this.view.showRankList(books);
        } else {
          BookStorePresenterImpl.this.view.showMoreRank(books);
        }
      }

      @Override
      public void showLoading() {
        BookStorePresenterImpl.this.view.showLoading();
      }

      @Override
      public void hideLoading() {
      }
    });
  }

  @Override
  public void detachView() {
    super.detachView();
    home.detachView();
    original.detachView();
  }

  @Override
  public void loadRankList(int sex) {
    // The home presenter holds the sex as state, so it is set before the load that reads it.
    home.setSex(sex);
    home.loadRankListPage();
    loadRankPage(sex, 1);
  }

  @Override
  public void loadRankPage(int sex, int page) {
    this.page = page;
    original.loadBookList(sex, ORIGINAL_RANK_TYPE, 0, page);
  }
}
