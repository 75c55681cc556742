package free.reading.book.contract;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookRankListContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadRankListPage();
    }

    interface View extends MvpContract.View {
        /**
         * Six lists of one type in a fixed order: banners, recommended, hot ranking, limited-time
         * free, then the first and the other sub-categories' books.
         */
        void showRankGroups(List<BookListBean> banners, List<BookListBean> recommendBooks, List<BookListBean> hotRankBooks, List<BookListBean> limitFreeBooks, List<BookListBean> subCategoryBooks, List<BookListBean> otherSubCategoryBooks);
    }
}
