package free.reading.book.contract;

import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookChapterContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * The all-free flag comes before the book id, the same order as ReadContract.loadChapterList.
         */
        void loadChapters(boolean allFree, String bookId);
    }

    interface View extends MvpContract.View {
        void showChapters(List<BookChapterBean> chapter_list);
    }
}
