package free.reading.book.contract;

import free.xs.hx.model.bean.BookRecomBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookRecommendContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * Both arguments are int, so swapping the sex and the page would still
         * compile.
         */
        void loadRecommend(int sex, int page);
    }

    interface View extends MvpContract.View {
        void showRecommend(List<BookRecomBean> book_recom);
    }
}
