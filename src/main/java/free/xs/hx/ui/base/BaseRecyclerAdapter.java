/*
 * Shows a list of items through BaseItemHolder rows, with at most one header view placed above
 * them. Adapter positions shift by one when a header is set, and this class subtracts the offset
 * before items, holders or listeners see a position. Every change method replaces or edits the
 * item list and then rebinds the whole list.
 */
package free.xs.hx.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items shown through BaseItemHolders, with an optional header row at the top.
 * Positions given to callers (getItem, OnItemClickListener) count items, not the header.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative so it never clashes with the item types from getItemType, which default to 0.
     */
    private static final int TYPE_HEADER = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface HeaderCreator {
        View createHeaderView(ViewGroup parent);

        void bindHeaderView(View headerView);
    }

    protected final List<T> items = new ArrayList<>();
    private OnItemClickListener listener;
    private HeaderCreator header;
    private int editMode;

    protected abstract BaseItemHolder<T> createHolder(int viewType);

    private static class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        final BaseItemHolder<T> holder;

        ItemViewHolder(BaseItemHolder<T> holder, View view) {
            super(view);
            this.holder = holder;
        }
    }

    private int headerCount() {
        // At most one header; a second addHeader replaces the first.
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, adapter position 0 is the header and position 3 is item 2; without one,
        // position 3 is item 3.
        return position < headerCount() ? TYPE_HEADER : getItemType(position - headerCount());
    }

    /** The view type of the item at pos; one type unless a subclass says otherwise. */
    protected int getItemType(int pos) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header needs no BaseItemHolder, so a plain anonymous ViewHolder wraps the view
            // the HeaderCreator makes.
            return new RecyclerView.ViewHolder(header.createHeaderView(parent)) { };
        }
        BaseItemHolder<T> holder = createHolder(viewType);
        return new ItemViewHolder<>(holder, holder.createItemView(parent));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only the header holder is not an ItemViewHolder, so every other row is an item.
        if (!(viewHolder instanceof ItemViewHolder)) {
            header.bindHeaderView(viewHolder.itemView);
            return;
        }
        BaseItemHolder<T> holder = ((ItemViewHolder<T>) viewHolder).holder;
        // Example: with a header, adapter position 1 gives item 0, and that item position is what
        // bindData and both click paths receive.
        int pos = position - headerCount();
        // The edit mode is pushed to the holder before bindData so the holder can draw the row for
        // the current mode.
        holder.setEditMode(editMode);
        holder.bindData(items.get(pos), pos);
        // pos is fixed at bind time; it stays correct because every change method rebinds all
        // rows. The holder's own onItemClick runs before the outside listener.
        viewHolder.itemView.setOnClickListener(v -> {
            holder.onItemClick(pos);
            if (listener != null) {
                listener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The header adds one row to the count but is never part of items.
        return items.size() + headerCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addHeader(HeaderCreator header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    public int getItemSize() {
        return items.size();
    }

    public int getDataSize() {
        return getItemSize();
    }

    /** Replaces the items. */
    public void refreshItems(Collection<? extends T> list) {
        items.clear();
        // A null list just clears the items.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(Collection<? extends T> list) {
        refreshItems(list);
    }

    public void updateItems(Collection<? extends T> list) {
        refreshItems(list);
    }

    /** Appends the items. */
    public void addItems(Collection<? extends T> list) {
        // A null list adds nothing, but the rows are still rebound.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> list) {
        addItems(list);
    }

    public void removeItem(T item) {
        // Removes only the first item equal to the given one, by equals.
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removeItems(Collection<? extends T> list) {
        items.removeAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
