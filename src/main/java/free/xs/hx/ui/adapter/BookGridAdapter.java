/*
 * Binds every BookListBean with a BookBottomHolder. Every position uses the same holder, so the
 * viewType argument is ignored.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** A grid of the store's books: cover, title and author. */
public class BookGridAdapter extends BaseRecyclerAdapter<BookListBean> {

    @Override
    protected BaseItemHolder<BookListBean> createHolder(int viewType) {
        return new BookBottomHolder();
    }
}
