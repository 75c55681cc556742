/*
 * Declares a presenter that loads a book page by sex, sub-category, type and page number, and a
 * view that gets that page.
 */
package free.reading.book.contract;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookListPagingContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadBookListPage(int sex, int subCategoryId, int type, int page);
    }

    interface View extends MvpContract.View {
        /**
         * Receives the page number alongside the list.
         */
        void showBookListPage(List<BookListBean> book_list_page, int page);
    }
}
