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
         * bookListType is an int while type is a String.
         */
        void loadChapter(int bookListType, String id, String chapter_cids, String type);
        void loadChapterContent(String chapterUrl, List<ChapterItem> chapter_page);
        void saveChapter(boolean has_cache, String bookId);
        void loadChapterPage(boolean online, String url, int chapters);
        void preloadChapter(String chapterUrl, List<ChapterItem> chapter_page);
        /** Buys a VIP chapter; on the server's success the list comes back through showChapterListPage. */
        void buyChapter(String bookId, String chapterId, boolean isVip);
    }

    interface View extends MvpContract.View {
        void showLoadFailed();
        void showChapterList(List<BookChapterBean> bookChapterBeans);
        /**
         * The page index comes with the chapter list, as in BookListPagingContract.
         */
        void showChapterListPage(List<BookChapterBean> bookChapterBeans, int page);
        void showError(String errorMsg);
        void showProgress(int progress);
        void showChapterInfo(List<ChapterInfoBean> chapter_info);
        void showChapterStatus(List<ChapterStatusBean> chapter_status);
    }
}
