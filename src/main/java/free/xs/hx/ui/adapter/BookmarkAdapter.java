/*
 * Serves bookmarks to a ListView-style BaseAdapter from the list given to the constructor. The
 * list is kept by reference, so changes made to it outside appear after notifyDataSetChanged.
 * getView reuses row views together with the holder stored in their tags.
 */
package free.xs.hx.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import free.xs.hx.model.bean.TxtBookmarkBean;

/** The reader drawer's bookmark list; each row is a BookmarkHolder. */
public class BookmarkAdapter extends BaseAdapter {
    /**
     * getCount dereferences this list with no check, so it must not be null.
     */
    private final List<TxtBookmarkBean> bookmarks;

    public BookmarkAdapter(List<TxtBookmarkBean> bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public TxtBookmarkBean getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids move when bookmarks are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkHolder holder;
        // A new row view gets its holder built once and stored as the tag. A recycled view gets
        // its holder back from the tag and is only rebound.
        if (convertView == null) {
            holder = new BookmarkHolder();
            convertView = holder.createItemView(parent);
            convertView.setTag(holder);
        } else {
            holder = (BookmarkHolder) convertView.getTag();
        }
        holder.bindData(getItem(position), position);
        return convertView;
    }
}
