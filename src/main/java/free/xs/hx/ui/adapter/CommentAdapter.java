package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** Comment rows, each drawn by a CommentHolder. */
public class CommentAdapter extends BaseRecyclerAdapter<CommentBookBean> {
    @Override
    protected BaseItemHolder<CommentBookBean> createHolder(int viewType) {
        return new CommentHolder();
    }
}
