package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.BookClassifyBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** The store's categories: cover and name. */
public class ClassifyAdapter extends BaseRecyclerAdapter<BookClassifyBean> {

    @Override
    protected BaseItemHolder<BookClassifyBean> createHolder(int viewType) {
        return new BookClassifyHolder();
    }
}
