/*
 * Fills the original list with BookListBean items, each shown through a BookVerticalHolder row
 * from the base adapter.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** The store's original list: cover, title, intro, author and category. */
public class OriginalAdapter extends BaseRecyclerAdapter<BookListBean> {

    @Override
    protected BaseItemHolder<BookListBean> createHolder(int viewType) {
        return new BookVerticalHolder();
    }
}
