package free.reading.book.contract;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookRankContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadRankList(int bookListType);
        void loadRankPage(int bookListType, int rankType);
    }

    interface View extends MvpContract.View {
        void showRankList(List<BookListBean> rankList);
        /**
         * Six lists of one type in a fixed order: the male set first, then the female set, each as
         * overall, month, week.
         */
        void showRankGroups(List<BookListBean> rank_male, List<BookListBean> rank_month_male, List<BookListBean> rank_week_male, List<BookListBean> rank_female, List<BookListBean> rank_month_female, List<BookListBean> rank_week_female);
        void showMoreRank(List<BookListBean> more_rank);
    }
}
