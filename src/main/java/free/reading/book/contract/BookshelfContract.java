package free.reading.book.contract;

import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookshelfContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * deleteBooks works on a list of ids, while deleteBook and updateBook take an int type
         * instead.
         */
        void deleteBooks(List<String> bookIds);
        void deleteBook(int type);
        void loadBookshelf();
        void updateBook(int type);
        void syncBooks();
        void checkUpdate();
    }

    interface View extends MvpContract.View {
        void showEmptyView();
        void showBookshelf(List<CollBookBean> bookList);
        void showGroup(int type);
        /**
         * The four counts are positional; only the argument order ties each count to its group.
         */
        void showUpdateInfo(int updateCount1, int updateCount2, int updateCount3, int updateCount4);
        void showSyncFailed();
        void showReadingRewardGranted();
        void showError();
    }
}
