/*
 * Tracks one download job for a book: a current and a last chapter as ints and a status code, with
 * plain accessors and no logic.
 */
package free.xs.hx.model.bean;

import java.util.List;

/**
 * A chapter download task (table DOWNLOAD_TASK_BEAN, keyed by taskName). Status: 1 downloading,
 * 2 waiting, 3 paused, 4 failed, 5 finished. bookChapters is not a column; it is handed over in
 * memory with the task.
 */
public class DownloadTaskBean {
    private String taskName;
    private String bookId;
    private int currentChapter;
    private int lastChapter;
    /**
     * A plain int; nothing here checks it against the listed codes, so any value can be stored.
     */
    private int status;
    /**
     * Not a constructor argument; it stays null until setBookChapters, which keeps the given list
     * by reference.
     */
    private List<BookChapterBean> bookChapters;

    /**
     * Example: (name, bookId, 0, 49, 2) makes a task with current chapter 0, last chapter 49,
     * status 2 and no chapter list yet.
     */
    public DownloadTaskBean(String taskName, String bookId, int currentChapter, int lastChapter, int status) {
        this.taskName = taskName;
        this.bookId = bookId;
        this.currentChapter = currentChapter;
        this.lastChapter = lastChapter;
        this.status = status;
    }

    public DownloadTaskBean() {
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }
}
