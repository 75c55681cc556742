/*
 * Creates a BookRecomHolder for every BookRecomBean whatever the viewType, so one holder class
 * serves every row of this adapter.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.BookRecomBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** The recommend tab's picture rows, with an ad row where the list holds one. */
public class BookRecomAdapter extends BaseRecyclerAdapter<BookRecomBean> {

    @Override
    protected BaseItemHolder<BookRecomBean> createHolder(int viewType) {
        return new BookRecomHolder();
    }
}
