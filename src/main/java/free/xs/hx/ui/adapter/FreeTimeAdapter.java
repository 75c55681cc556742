/*
 * Fills the limited-free grid with BookListBean items, each shown through a BookListHolder row
 * built by the base adapter.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** The store's limited-free grid: cover, title and author. */
public class FreeTimeAdapter extends BaseRecyclerAdapter<BookListBean> {

    @Override
    protected BaseItemHolder<BookListBean> createHolder(int viewType) {
        return new BookListHolder();
    }
}
