/*
 * Three kinds of threads meet here. Bus deliveries and binder calls run on their callers' threads,
 * runTask runs on the single download thread, and status posts are handled on the main thread. The
 * states map is the service's own record of each task's status. runTask reads it between chapters
 * to notice pauses. setTaskStatus is the only writer, and it locks the same monitor as the check
 * after each chapter. Each status change is posted twice to the main thread: first to the
 * callbacks, then to save the task.
 */
package free.reader.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import free.app.util.ChapterCache;
import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import free.xs.hx.ApiUrls;
import free.xs.hx.RxBus;
import free.xs.hx.holder.CollBookHolder;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.ChapterInfoBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.ui.base.BaseService;

import okhttp3.Response;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads whole books into the chapter cache, one task at a time. Tasks arrive on RxBus (a
 * DownloadTaskBean from the detail page, or a CollBookHolder for a shelved book) and are kept in
 * the database. Status: 1 downloading, 2 waiting, 3 paused, 4 failed, 5 finished. Bound lists get
 * every change through DownloadCallback, by the task's index in getDownloadTaskList().
 */
public class DownloadService extends BaseService {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_WAIT = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_FINISH = 5;

    /**
     * A handler on the main looper. All callbacks and all database saves of tasks run on the main
     * thread through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so tasks run one after another in the order they were submitted. A task
     * submitted twice is run twice, and the later run returns at once unless it finds status 2.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write, so the download thread can iterate and check membership while bus and binder
     * threads add or remove tasks. Positions in this list are the positions the callbacks receive.
     */
    private final List<DownloadTaskBean> downloadTaskList = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write, so a callback added during a notification does not disturb the loop on the
     * main thread.
     */
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The status this service last gave each task. The bound lists write each posted status into
     * the same task objects when the main thread gets to it, so a task's own status may lag.
     */
    private final Map<DownloadTaskBean, Integer> states = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        // Saved tasks are loaded before the subscriptions start, so tasks arriving on the bus are
        // checked against them in addTask.
        downloadTaskList.addAll(BookDatabase.getInstance().getDownloadTaskList());
        addDisposable(RxBus.getInstance().observe(DownloadTaskBean.class)
                .subscribe(DownloadTaskConsumer.create(this)));
        addDisposable(RxBus.getInstance().observe(CollBookHolder.class)
                .subscribe(DownloadBookConsumer.create(this)));
        // Tasks cut off by the end of an earlier run go on.
        for (DownloadTaskBean task : downloadTaskList) {
            if (task.getStatus() == STATUS_LOADING || task.getStatus() == STATUS_WAIT) {
                // The status is set directly on the task, so nothing is posted. stateOf falls back
                // to this field because states has no entry yet. runTask starts only from 2, and
                // the task resumes at its saved currentChapter.
                task.setStatus(STATUS_WAIT);
                executor.execute(DownloadTaskRunnable.create(this, task));
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the running download and drops queued tasks. Their saved status
        // stays 1 or 2, and onCreate picks them up on the next start.
        executor.shutdownNow();
    }

    /** A new task: queued unless the same book is already downloading or waiting. */
    void addTask(DownloadTaskBean task) {
        // Tasks are matched by name, which addBook sets to the book's title.
        for (DownloadTaskBean old : downloadTaskList) {
            if (old.getTaskName().equals(task.getTaskName())) {
                // The service's own status is used, not the task's field, which can lag behind
                // posted updates.
                if (stateOf(old) == STATUS_LOADING || stateOf(old) == STATUS_WAIT) {
                    return;
                }
                // A finished, paused or failed task with the same name is replaced: its row leaves
                // the list, and the new task is added at the end. Removing inside the loop is
                // allowed because the copy-on-write iterator walks a snapshot.
                downloadTaskList.remove(old);
            }
        }
        downloadTaskList.add(task);
        // The status is set before submitting, so runTask, which starts only from 2, finds the
        // task waiting.
        setTaskStatus(task, STATUS_WAIT, "");
        executor.execute(DownloadTaskRunnable.create(this, task));
    }

    /** A shelved book to download whole. */
    void addBook(CollBookHolder holder) {
        // The stored shelf entry with this id is used instead of the holder's book when one
        // exists.
        CollBookBean book = BookDatabase.getInstance().getCollBook(holder.book.get_id());
        if (book == null) {
            book = holder.book;
        }
        DownloadTaskBean task = new DownloadTaskBean();
        task.setTaskName(book.getTitle());
        task.setBookId(book.get_id());
        task.setBookChapters(book.getBookChapters());
        // lastChapter is the chapter count, or 0 when the list is missing. In that case runTask
        // tries the database's list and fails the task if that is missing too.
        task.setLastChapter(book.getBookChapters() == null ? 0 : book.getBookChapters().size());
        addTask(task);
    }

    /** Runs on the download thread: fetches every chapter not yet cached, from currentChapter on. */
    void runTask(DownloadTaskBean task) {
        // Returns unless the task is waiting, so a task paused before its turn, or already run by
        // an earlier submission, does no work.
        if (stateOf(task) != STATUS_WAIT) {
            return;
        }
        List<BookChapterBean> chapters = task.getBookChapters();
        // Falls back to the database's chapter list and keeps it on the task for later runs.
        if (chapters == null || chapters.isEmpty()) {
            CollBookBean book = BookDatabase.getInstance().getCollBook(task.getBookId());
            chapters = book == null ? null : book.getBookChapters();
            task.setBookChapters(chapters);
        }
        if (chapters == null || chapters.isEmpty()) {
            setTaskStatus(task, STATUS_ERROR, "");
            return;
        }
        // The message carries the number of chapters done, for example "0" for a fresh task.
        setTaskStatus(task, STATUS_LOADING, "" + task.getCurrentChapter());
        // The loop starts from currentChapter, so a resumed task skips the chapters already
        // counted, and chapters already cached are skipped without a request. With 120 chapters
        // and currentChapter 40, chapters 40 to 119 are checked.
        for (int i = task.getCurrentChapter(); i < chapters.size(); i++) {
            // Paused, or deleted from the list.
            if (stateOf(task) != STATUS_LOADING || !downloadTaskList.contains(task)) {
                return;
            }
            BookChapterBean chapter = chapters.get(i);
            // loadChapter runs only when the chapter is not cached. One failed chapter fails the
            // whole task, and currentChapter stays at that chapter, so a retry starts there.
            if (!ChapterCache.isChapterCached(task.getBookId(), chapter.getTitle())
                    && !loadChapter(task.getBookId(), chapter)) {
                setTaskStatus(task, STATUS_ERROR, "");
                return;
            }
            // The chapter is counted before the pause check, so a pause given during this chapter
            // still records it as done.
            task.setCurrentChapter(i + 1);
            // This locks the service, the same monitor as the synchronized setTaskStatus. A binder
            // pause therefore cannot fall between the check and the update and then be overwritten
            // by status 1.
            synchronized (this) {
                // A pause given while the chapter loaded stands.
                if (stateOf(task) != STATUS_LOADING) {
                    return;
                }
                setTaskStatus(task, STATUS_LOADING, "" + (i + 1));
            }
        }
        // This is also reached when currentChapter was already at the end, so a complete book
        // finishes without any requests.
        setTaskStatus(task, STATUS_FINISH, "");
    }

    /** One chapter, kept encrypted in the cache as the reader keeps it. */
    private boolean loadChapter(String bookId, BookChapterBean chapter) {
        try {
            // Both the book id and the chapter link are encrypted into the URL.
            String url = ApiUrls.buildChapterContentUrl(CryptoUtil.encrypt(bookId).replaceAll("\\.", "="),
                    CryptoUtil.encrypt(chapter.getLink()).replaceAll("\\.", "="));
            // try-with-resources closes the response, which releases the connection even when
            // parsing fails.
            try (Response response = HttpHelper.getInstance().newCall(url).execute()) {
                // The whole body is encrypted JSON, and code 200 inside it means success; the HTTP
                // status itself is not checked.
                JSONObject object = new JSONObject(CryptoUtil.decrypt(response.body().string()));
                if (object.optInt("code") != 200) {
                    return false;
                }
                JSONObject data = object.optJSONObject("data");
                ChapterInfoBean bean = new ChapterInfoBean();
                // A response without data throws here and is caught below as a failure. Missing
                // fields become empty strings through optString and are encrypted like the others.
                bean.setBookId(CryptoUtil.encrypt(data.optString("BookId")));
                bean.setChapterId(CryptoUtil.encrypt(data.optString("ID")));
                bean.setDetails(CryptoUtil.encrypt(data.optString("Details")));
                bean.setPrice(CryptoUtil.encrypt(data.optString("Price")));
                bean.setIsVip(CryptoUtil.encrypt(data.optString("IsVip")));
                bean.setWordCount(CryptoUtil.encrypt(data.optString("WordCount")));
                // Writing the cache file is what later makes isChapterCached true for this title.
                BookDatabase.getInstance().saveChapterInfo(bookId, chapter.getTitle(), bean);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The status is always recorded, but it is posted only for tasks still in the list.
     */
    private synchronized void setTaskStatus(DownloadTaskBean task, int status, String message) {
        states.put(task, status);
        task.setStatus(status);
        // Posting needs the task's index, and a task that addTask replaced is no longer in the
        // list.
        if (downloadTaskList.contains(task)) {
            postStatus(task, status, message);
        }
    }

    /**
     * Falls back to the task's own field for tasks that setTaskStatus has not handled yet, such as
     * tasks loaded from the database.
     */
    private int stateOf(DownloadTaskBean task) {
        Integer state = states.get(task);
        return state == null ? task.getStatus() : state;
    }

    /**
     * Tells the lists on the main thread, then saves the task there once they have written the
     * status into it, so the last row saved holds the last status given.
     */
    private void postStatus(final DownloadTaskBean task, int status, String message) {
        // The index is read at the time of posting. Both runnables go to the same looper in order,
        // so the save always runs after the callbacks for the same change.
        handler.post(DownloadStatusRunnable.create(this, downloadTaskList.indexOf(task), status, message));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A task that was replaced in the meantime is not saved.
                if (downloadTaskList.contains(task)) {
                    BookDatabase.getInstance().saveDownloadTask(task);
                }
            }
        });
    }

    /** On the main thread: tells every bound list. */
    void notifyCallbacks(int position, int status, String message) {
        for (DownloadCallback callback : callbacks) {
            callback.updateTaskStatus(position, status, message);
        }
    }

    public class DownloadBinder extends Binder {

        public List<DownloadTaskBean> getDownloadTaskList() {
            // This is the live list, not a copy: the positions in callbacks index into it.
            return downloadTaskList;
        }

        public void addCallback(DownloadCallback callback) {
            callbacks.add(callback);
        }

        /**
         * Adds the callback rather than replacing the others, the same as addCallback.
         */
        public void setCallback(DownloadCallback callback) {
            addCallback(callback);
        }

        /** 3 pauses the task; 2 puts it back in the queue. */
        public void setStatus(String taskName, int status) {
            for (DownloadTaskBean task : downloadTaskList) {
                if (task.getTaskName().equals(taskName)) {
                    // Every task with this name is updated, and the message is the number of
                    // chapters done so far. A running loop sees a pause at its next chapter
                    // boundary.
                    setTaskStatus(task, status, "" + task.getCurrentChapter());
                    if (status == STATUS_WAIT) {
                        // A resumed task is submitted again behind whatever is already queued, and
                        // it continues from currentChapter.
                        executor.execute(DownloadTaskRunnable.create(DownloadService.this, task));
                    }
                }
            }
        }
    }

    /**
     * Implemented by the bound lists. The service itself calls only updateTaskStatus.
     */
    public interface DownloadCallback {
        /** The task at position in the service's list changed; for 1 the message is the chapters done. */
        void updateTaskStatus(int position, int status, String message);

        void setTaskStatus(int position, int status);
    }
}
