package free.reading.book.contract;

import free.xs.hx.model.bean.BookRecomBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookRecommendContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * Both arguments are int, so swapping the list type and the recommend type would still
         * compile.
         */
        void loadRecommend(int bookListType, int recommendType);
    }

    interface View extends MvpContract.View {
        void showRecommend(List<BookRecomBean> book_recom);
    }
}
