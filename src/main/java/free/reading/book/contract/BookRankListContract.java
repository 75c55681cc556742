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
         * Six lists of one type in a fixed order: male rank, female rank, press, wxxsfc, then the
         * male and female category lists.
         */
        void showRankGroups(List<BookListBean> rank_list_male, List<BookListBean> rank_list_female, List<BookListBean> rank_list_press, List<BookListBean> rank_list_wxxsfc, List<BookListBean> male_category_list, List<BookListBean> female_category_list);
    }
}
