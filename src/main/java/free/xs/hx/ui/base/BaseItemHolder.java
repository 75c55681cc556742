/*
 * Wraps one recycler row so that BaseRecyclerAdapter can build and fill rows without per-row
 * ViewHolder classes. createItemView inflates the layout and then calls initViews, and the adapter
 * then calls bindData for each item shown.
 */
package free.xs.hx.ui.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a BaseRecyclerAdapter: inflates its layout, finds its views once in initViews and
 * shows one item in bindData.
 */
public abstract class BaseItemHolder<T> {
    /**
     * Null until createItemView runs, so getContext and the find methods work only after the row
     * is created.
     */
    private View itemView;

    protected abstract @LayoutRes int getLayoutId();

    public abstract void initViews();

    public abstract void bindData(T data, int pos);

    /** Called before the adapter's own listener when the row is tapped. */
    public void onItemClick(int pos) {
    }

    public void setEditMode(int editMode) {
    }

    public View createItemView(ViewGroup parent) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // initViews runs right after inflation, so subclasses can look up views only from here on.
        initViews();
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public Context getContext() {
        // Uses the row's own context, which Glide calls in the holders rely on.
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
