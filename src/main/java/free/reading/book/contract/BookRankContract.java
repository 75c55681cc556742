package free.reading.book.contract;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookRankContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadRankList(int sex);
        void loadRankPage(int sex, int page);
    }

    interface View extends MvpContract.View {
        void showRankList(List<BookListBean> rankList);
        /**
         * Six lists of one type in a fixed order: banners, recommended, hot ranking, limited-time
         * free, then the first and the other sub-categories' books.
         */
        void showRankGroups(List<BookListBean> banners, List<BookListBean> recommendBooks, List<BookListBean> hotRankBooks, List<BookListBean> limitFreeBooks, List<BookListBean> subCategoryBooks, List<BookListBean> otherSubCategoryBooks);
        void showMoreRank(List<BookListBean> more_rank);
    }
}
