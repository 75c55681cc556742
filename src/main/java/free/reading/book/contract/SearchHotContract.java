/*
 * Declares a presenter that searches books by keyword, and a view that shows the found books or an
 * empty state.
 */
package free.reading.book.contract;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface SearchHotContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void searchBooksByKeyword(String keywords);
    }

    interface View extends MvpContract.View {
        void showEmpty();
        void showHotBooks(List<BookListBean> hot_books);
    }
}
