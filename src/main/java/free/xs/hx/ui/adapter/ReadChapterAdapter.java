/*
 * Lists a book's chapters for the reader's catalogue in normal or reversed order. Row positions
 * map to chapter indexes through getChapterIndex, and rows whose chapter index equals current are
 * drawn selected. Both setReversed and setCurrent trigger a full redraw.
 */
package free.xs.hx.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookChapterBean;

/** The reader drawer's catalogue: chapter titles, VIP ones marked, the current one selected; the order can be reversed. */
public class ReadChapterAdapter extends BaseAdapter {
    private final List<BookChapterBean> chapters;
    private boolean reversed;
    /**
     * A chapter index, not a row position, so the highlight stays on the same chapter when the
     * order flips.
     */
    private int current;

    public ReadChapterAdapter(List<BookChapterBean> chapters) {
        this.chapters = chapters;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        notifyDataSetChanged();
    }

    public void setCurrent(int current) {
        this.current = current;
        notifyDataSetChanged();
    }

    /** The chapter index of a row, and the row of a chapter index. */
    public int getChapterIndex(int position) {
        // Example with 10 chapters reversed: row 0 maps to chapter 9 and row 9 to chapter 0. With
        // reversed off, the row and the index are the same.
        return reversed ? chapters.size() - 1 - position : position;
    }

    public int getPosition(int chapterIndex) {
        // The mapping undoes itself: with 10 chapters reversed, chapter 9 sits on row 0 and row 0
        // maps back to chapter 9. That is why the same formula gives the row of a chapter.
        return getChapterIndex(chapterIndex);
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public BookChapterBean getItem(int position) {
        return chapters.get(getChapterIndex(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so the same chapter gets a different id once the order is
        // reversed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no recycled view to reuse; the title, highlight and
        // VIP mark are reset on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_chapter, parent, false);
        }
        TextView title = convertView.findViewById(R.id.read_chapter_item_title);
        TextView vip = convertView.findViewById(R.id.read_chapter_item_vip);
        BookChapterBean chapter = getItem(position);
        title.setText(chapter.getTitle());
        title.setSelected(getChapterIndex(position) == current);
        // Only an isVip value of 1 shows the mark; every other value hides it.
        vip.setVisibility(chapter.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
