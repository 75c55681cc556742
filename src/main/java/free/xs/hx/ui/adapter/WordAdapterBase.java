/*
 * Base for word lists whose every row is one TextView. Subclasses give the layout and may restyle
 * rows in bindWord. Items are kept as plain objects, and taps report the row's position at the
 * moment of the tap.
 */
package free.xs.hx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A list of words, each shown in one TextView row; a tap reports the row's position. */
public abstract class WordAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Untyped on purpose: addAll accepts any list, and bindWord turns each item into text with
     * String.valueOf.
     */
    private final List<Object> items = new ArrayList<>();
    private OnItemClickListener listener;

    protected abstract int getLayoutId();

    /** Shows one word in its row's TextView. */
    protected void bindWord(TextView view, Object word, int position) {
        // String.valueOf calls the item's toString; a null item shows as the text "null".
        view.setText(String.valueOf(word));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void addAll(List<?> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // An empty anonymous holder is enough because the row is the TextView itself, reached
        // through itemView.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The subclass layout's root view must be a TextView, or this cast throws.
        bindWord((TextView) holder.itemView, items.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not when the row was bound, so
                // inserts or removals made since binding are already counted.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
