/*
 * One grid flag chooses the view type for all positions at once, so the shelf is either all grid
 * cells or all list rows, never mixed. setGrid stores the flag and calls notifyDataSetChanged, so
 * rows are rebound through createHolder with the matching holder.
 */
package free.xs.hx.ui.adapter;

import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/**
 * The shelf's books, as grid cells (BookshelfGridHolder) or list rows (BookshelfListHolder).
 */
public class BookShelfAdapter extends BaseRecyclerAdapter<CollBookBean> {
    private static final int TYPE_GRID = 0;
    private static final int TYPE_LIST = 1;
    /**
     * The shelf shows grid cells until setGrid(false) is called.
     */
    private boolean grid = true;

    public boolean isGrid() {
        return grid;
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemType(int pos) {
        return grid ? TYPE_GRID : TYPE_LIST;
    }

    @Override
    protected BaseItemHolder<CollBookBean> createHolder(int viewType) {
        // Any view type other than TYPE_GRID gets a list row.
        return viewType == TYPE_GRID ? new BookshelfGridHolder() : new BookshelfListHolder();
    }
}
