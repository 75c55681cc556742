/*
 * Declares a presenter that loads a page of books by sex, type, period and page, all ints in that
 * order, and a view that shows the list.
 */
package free.reading.book.contract;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookListContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadBookList(int sex, int type, int period, int page);
    }

    interface View extends MvpContract.View {
        void showBookList(List<BookListBean> book_list);
    }
}
