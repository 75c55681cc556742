/*
 * Draws every BookListBean row with a BookSortHolder. viewType is ignored, since all rows share
 * one holder class.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** A book list page (rankings, categories, recommended lists): cover, title, intro, author, category. */
public class BookListAdapter extends BaseRecyclerAdapter<BookListBean> {

    @Override
    protected BaseItemHolder<BookListBean> createHolder(int viewType) {
        return new BookSortHolder();
    }
}
