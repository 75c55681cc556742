package free.reading.book.contract;

import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.ChapterInfoBean;
import free.xs.hx.model.bean.ChapterStatusBean;
import free.xs.hx.ui.base.MvpContract;
import free.xs.hx.widget.page.ChapterItem;

import java.util.List;

/**
 * Unlike the other contracts, this one extends MvpContract; the nested Presenter and View declared
 * here hide the inherited types of the same name.
 */
public interface ReadContract extends MvpContract {
    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * type is an int while seconds is a String.
         */
        void reportReadingTime(int type, String bookId, String seconds, String chapterId);
        void loadChapterStatus(String bookId, List<ChapterItem> chapterItems);
        void loadChapterList(boolean allFree, String bookId);
        void loadChapterPage(boolean allFree, String bookId, int buyType);
        void preloadChapter(String bookId, List<ChapterItem> chapterItems);
        /** Buys a VIP chapter; on the server's success the list comes back through showChapterListPage. */
        void buyChapter(String bookId, String chapterId, boolean isVip);
    }

    interface View extends MvpContract.View {
        void showLoadFailed();
        void showChapterList(List<BookChapterBean> bookChapterBeans);
        /**
         * The buyType given to loadChapterPage comes back with the chapter list.
         */
        void showChapterListPage(List<BookChapterBean> bookChapterBeans, int buyType);
        void showError(String errorMsg);
        void showReadingReward(int type);
        void showChapterInfo(List<ChapterInfoBean> chapter_info);
        void showChapterStatus(List<ChapterStatusBean> chapter_status);
    }
}
