/*
 * Declares a presenter that loads a sort list by list type or a page of books by order type and
 * page size, and a view that shows either.
 */
package free.reading.book.contract;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookSortContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadSortList(int bookListType);
        void loadSortPage(int orderType, int pageSize);
    }

    interface View extends MvpContract.View {
        /**
         * Both lists share one type, so keep the group items before the sort items.
         */
        void showSortList(int sort_group, BookListBean bookList, List<BookListBean> sort_group_items, List<BookListBean> sort_items);
        void showBooks(List<BookListBean> book_list);
    }
}
