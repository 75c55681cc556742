/*
 * Lists finished download tasks and looks up each task's book in a separate CollBookBean list to
 * get its cover and to open it. The tasks come in through setDownloadTasks and the books through
 * setCollBooks, in either order. A row bound before its book arrives shows the placeholder cover
 * and ignores clicks on cover and name until the books are set and the rows rebound. Clicks reach
 * the caller only through the DownloadItemListener set with setItemListener.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finished downloads, one row per book: the cover and title open the book, "删除" asks to delete
 * the download.
 */
public class DownloadTaskAdapter extends BaseRecyclerAdapter<DownloadTaskBean> {

    /**
     * onDownloadTaskClick is the delete request; onCollBookClick opens a book found for the row.
     */
    public interface DownloadItemListener {
        void onDownloadTaskClick(String bookId, int position, DownloadTaskBean task);

        void onCollBookClick(CollBookBean bookBean);
    }

    /**
     * Starts empty, so findBook returns null for every task until setCollBooks is called.
     */
    private List<CollBookBean> collBooks = new ArrayList<>();
    private DownloadItemListener itemListener;

    public void setDownloadTasks(Collection<DownloadTaskBean> tasks) {
        refreshItems(tasks);
    }

    public void removeDownloadTask(DownloadTaskBean task) {
        removeItem(task);
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged rebinds rows so covers and clicks
     * use the new books.
     */
    public void setCollBooks(List<CollBookBean> collBooks) {
        this.collBooks = collBooks;
        notifyDataSetChanged();
    }

    public void setItemListener(DownloadItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * A linear scan that returns the first book whose id equals bookId, or null when none does.
     */
    private CollBookBean findBook(String bookId) {
        for (CollBookBean book : collBooks) {
            if (book.get_id().equals(bookId)) {
                return book;
            }
        }
        return null;
    }

    @Override
    protected BaseItemHolder<DownloadTaskBean> createHolder(int viewType) {
        return new FinishHolder();
    }

    class FinishHolder extends BaseItemHolder<DownloadTaskBean> {
        private ImageView cover;
        private TextView name;
        private TextView count;
        private TextView delete;

        @Override
        protected int getLayoutId() {
            return R.layout.item_download_finish;
        }

        @Override
        public void initViews() {
            cover = findView(R.id.download_finish_cover);
            name = findView(R.id.download_finish_name);
            count = findView(R.id.download_finish_count);
            delete = findView(R.id.download_finish_delete);
        }

        @Override
        public void bindData(DownloadTaskBean task, int pos) {
            // book can be null here; the code below allows for that and never dereferences it
            // directly.
            CollBookBean book = findBook(task.getBookId());
            name.setText(task.getTaskName());
            // The count label is built from getLastChapter; for example, a lastChapter of 12 gives
            // the label for 12 chapters downloaded.
            count.setText("已下载" + task.getLastChapter() + "章");
            // A null model, or a failed load, shows bg_book_cover, which is set as both
            // placeholder and error image.
            Glide.with(getContext()).load(book == null ? null : book.getCover())
                    .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                    .dontAnimate().into(cover);
            // pos and task are captured at bind time, so the delete callback reports the position
            // the row had when it was last bound.
            delete.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onDownloadTaskClick(task.getBookId(), pos, task);
                }
            });
            cover.setOnClickListener(v -> {
                // Opening a book needs both a listener and a book found in collBooks; otherwise
                // the tap does nothing.
                if (itemListener != null && book != null) {
                    itemListener.onCollBookClick(book);
                }
            });
            // The name opens the book the same way the cover does and has the same null checks.
            name.setOnClickListener(v -> {
                if (itemListener != null && book != null) {
                    itemListener.onCollBookClick(book);
                }
            });
        }
    }
}
