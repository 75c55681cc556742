package free.reading.book.contract;

import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookDetailBean;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookInfoContract {

    /**
     * Saving takes a whole CollBookBean, while loading and checking take only the id string.
     */
    interface Presenter extends MvpContract.Presenter<View> {
        void saveBook(CollBookBean book);
        void loadBookDetail(String bookId);
        void checkBook(String bookId);
    }

    interface View extends MvpContract.View {

        /**
         * Both recommendation lists share a type; the recommended list comes before the same-type
         * list, and the compiler will not catch a swap.
         */
        void showDetailAndRecommend(BookDetailBean book_detail, List<BookListBean> recommendBooks, List<BookListBean> sameTypeBooks);

        void showComments(List<CommentBookBean> comment_book);

        void showAddToBookshelfFailed();

        void showChapters(List<BookChapterBean> book_chapter);

        void showEmpty();

        void showError();

        void showAddingToBookshelf();

        void showAddedToBookshelf();
    }
}
