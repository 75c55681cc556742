/*
 * Shows the download tasks as rows of name, chapter count, status text and a progress bar, each
 * with a read button for the task's book. Books come from a separate list set through setCollBooks
 * and are matched to tasks by id at bind time. The read button and long press go to the
 * DownloadItemListener. A plain tap goes through the base adapter's OnItemClickListener.
 */
package free.xs.hx.ui.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import free.xs.hx.R;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Download tasks in progress: name, chapters done and status. A tap toggles the task (the
 * fragment's item listener), a long press asks to delete it, "阅读" opens its book.
 */
public class DownloadingAdapter extends BaseRecyclerAdapter<DownloadTaskBean> {
    /**
     * Indexed by the task's status code. Code 0 and any code past the last entry show an empty
     * label; for example, status 3 shows 已暂停.
     */
    private static final String[] STATUS_TEXT = {"", "下载中", "等待中", "已暂停", "下载失败", "已完成"};

    public interface DownloadItemListener {
        void onItemLongClick(String taskName, int pos, DownloadTaskBean task);

        void onItemRead(CollBookBean book);
    }

    /**
     * Starts empty, so before setCollBooks runs no task finds its book and every read button is
     * disabled.
     */
    private List<CollBookBean> collBooks = new ArrayList<>();
    private DownloadItemListener itemListener;

    public void setCollBooks(List<CollBookBean> collBooks) {
        // The caller's list is kept as given, not copied. The full rebind that follows re-runs
        // findBook for every visible row, so read buttons turn on or off to match the new shelf.
        this.collBooks = collBooks;
        notifyDataSetChanged();
    }

    public void setDownloadItemListener(DownloadItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** The book of a task, matched by id: books missing from the shelf have none. */
    private CollBookBean findBook(String bookId) {
        // A linear scan per bound row; the first book whose id equals the task's bookId wins.
        for (CollBookBean book : collBooks) {
            if (book.get_id().equals(bookId)) {
                return book;
            }
        }
        return null;
    }

    @Override
    protected BaseItemHolder<DownloadTaskBean> createHolder(int viewType) {
        return new DownloadingHolder();
    }

    class DownloadingHolder extends BaseItemHolder<DownloadTaskBean> {
        private TextView name;
        private TextView progressText;
        private TextView status;
        private TextView read;
        private ProgressBar progress;

        @Override
        protected int getLayoutId() {
            return R.layout.item_downloading;
        }

        @Override
        public void initViews() {
            name = findView(R.id.downloading_name);
            progressText = findView(R.id.downloading_progress_text);
            status = findView(R.id.downloading_status);
            read = findView(R.id.downloading_read);
            progress = findView(R.id.downloading_progress);
        }

        @Override
        public void bindData(DownloadTaskBean task, int pos) {
            name.setText(task.getTaskName());
            progressText.setText(task.getCurrentChapter() + "/" + task.getLastChapter() + "章");
            // The bounds check keeps unknown high codes from indexing past the array; they show an
            // empty label instead.
            status.setText(task.getStatus() < STATUS_TEXT.length ? STATUS_TEXT[task.getStatus()] : "");
            // Max is held at 1 or more. A task with lastChapter 0 gets max 1, so the bar stays
            // valid and shows currentChapter against 1.
            progress.setMax(Math.max(task.getLastChapter(), 1));
            progress.setProgress(task.getCurrentChapter());
            CollBookBean book = findBook(task.getBookId());
            // A disabled view takes no clicks, so onItemRead is reached only for rows whose book
            // was found and is never called with null.
            read.setEnabled(book != null);
            read.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemRead(book);
                }
            });
            // Returning true consumes the long press, so no tap follows it; the listener gets the
            // row position, which indexes the adapter's item list.
            getItemView().setOnLongClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(task.getTaskName(), pos, task);
                }
                return true;
            });
        }
    }
}
