/*
 * Pairs a presenter that submits a book comment with a view that the presenter tells once the
 * comment is posted.
 */
package free.reading.book.contract;

import free.xs.hx.ui.base.MvpContract;

public interface PostCommentContract {

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * grade is an int, passed between bookId and content.
         */
        void submitComment(String bookId, int grade, String content);
    }

    interface View extends MvpContract.View {
        void showCommentPosted();
    }
}
