package free.reading.book.contract;

import free.xs.hx.model.bean.BookDetailBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookDetailContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadBookDetail(String bookId);
        /**
         * page, pageSize and orderType are all int, so mixing them up compiles without error; keep
         * this order.
         */
        void loadComments(String bookId, int page, int pageSize, int orderType);
        void likeComment(String commentId);
    }

    interface View extends MvpContract.View {
        void showBookDetail(BookDetailBean book_detail);
        void showComments(List<CommentBookBean> comment_book);
        void showError();
        void complete();
    }
}
