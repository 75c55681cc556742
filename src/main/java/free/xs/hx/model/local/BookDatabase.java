/*
 * Wraps one greenDAO session over the book database and provides every read and write the app
 * makes on it, so callers never use the DAOs directly. Changes that span several tables run inside
 * session.runInTx: saving a book rewrites its chapter rows, and deleting a book also removes its
 * chapters and its reading record. getCollBook reassembles a book from three tables: book,
 * chapters and record. Chapter text is not kept in the database; it is serialized to files whose
 * location ChapterCache decides.
 */
package free.xs.hx.model.local;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

import free.app.util.ChapterCache;
import free.app.util.IoUtil;

import free.xs.hx.AppApplication;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookRecordBean;
import free.xs.hx.model.bean.ChapterInfoBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.model.bean.SynchroRecordBean;
import free.xs.hx.model.bean.TxtBookmarkBean;
import free.xs.hx.model.gen.AppDaoSession;
import free.xs.hx.model.gen.BookChapterBeanDao;
import free.xs.hx.model.gen.CollBookBeanDao;
import free.xs.hx.model.gen.DaoMaster;
import free.xs.hx.model.gen.DownloadTaskBeanDao;
import free.xs.hx.model.gen.SearchRecordBeanDao;
import free.xs.hx.model.gen.TxtBookmarkBeanDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The app's local database (greenDAO, file "book.db"): shelf books with their chapter lists,
 * reading and sync records, download tasks, search history and liked comments. Several screens
 * name the same operation differently; those names delegate to one method each.
 */
public class BookDatabase {
    private static final String DB_NAME = "book.db";
    /**
     * volatile so that the double-checked getInstance below sees a fully built instance from any
     * thread.
     */
    private static volatile BookDatabase sInstance;

    private final AppDaoSession session;
    private final Context context;

    private BookDatabase(Context context) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // No identity scope: every load reads the row as stored, not an object another screen
        // changed in memory.
        session = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    public static BookDatabase getInstance() {
        // A new application (a new process) opens its own database.
        if (sInstance == null || sInstance.context != AppApplication.getAppContext()) {
            synchronized (BookDatabase.class) {
                if (sInstance == null || sInstance.context != AppApplication.getAppContext()) {
                    sInstance = new BookDatabase(AppApplication.getAppContext());
                }
            }
        }
        return sInstance;
    }

    /* ---------- shelf books ---------- */

    /** The shelf, most recently read first. Chapter lists are not loaded here. */
    public List<CollBookBean> getCollBooks() {
        return session.getCollBookBeanDao().queryBuilder()
                .orderDesc(CollBookBeanDao.Properties.LastRead).list();
    }

    /** Saves or replaces the book; a non-empty chapter list replaces the stored one. */
    public void saveCollBook(final CollBookBean bean) {
        // The book row and the chapter rows change in one transaction, so readers never see the
        // new book paired with old chapters or with none.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                session.getCollBookBeanDao().insertOrReplace(bean);
                List<BookChapterBean> chapters = bean.getBookChapters();
                // A null or empty list leaves the stored chapters as they are, so saving only the
                // book's own fields keeps its chapters.
                if (chapters != null && !chapters.isEmpty()) {
                    // Old chapters are removed first because the new ones get fresh ids and would
                    // otherwise sit beside them.
                    deleteChapters(bean.get_id());
                    for (BookChapterBean chapter : chapters) {
                        // Clearing the id lets each insert receive a new one in list order, which
                        // is the order getCollBook sorts by. Setting bookId ties each row to this
                        // book.
                        chapter.setId(null);
                        chapter.setBookId(bean.get_id());
                    }
                    session.getBookChapterBeanDao().insertInTx(chapters);
                }
            }
        });
    }

    /**
     * The stored book with its chapter list and the chapter of its reading record, or null when
     * it is not on the shelf.
     */
    public CollBookBean getCollBook(String bookId) {
        CollBookBean book = session.getCollBookBeanDao().load(bookId);
        if (book != null) {
            book.setBookChapters(session.getBookChapterBeanDao().queryBuilder()
                    .where(BookChapterBeanDao.Properties.BookId.eq(bookId))
                    .orderAsc(BookChapterBeanDao.Properties.Id).list());
            BookRecordBean record = getBookRecord(bookId);
            // With no reading record, the book starts at chapter 0.
            book.setChapter(record == null ? 0 : record.getChapter());
        }
        return book;
    }

    /**
     * This method and the two below are aliases for getCollBook and return the same result.
     */
    public CollBookBean getCollBookById(String bookId) {
        return getCollBook(bookId);
    }

    public CollBookBean findBook(String bookId) {
        return getCollBook(bookId);
    }

    public CollBookBean getBook(String bookId) {
        return getCollBook(bookId);
    }

    /** Removes the book together with its chapter list and its reading record. */
    public void deleteCollBook(final String bookId) {
        // All three deletions share one transaction. A missing book, chapter list or record simply
        // deletes nothing.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                session.getCollBookBeanDao().deleteByKey(bookId);
                deleteChapters(bookId);
                deleteBookRecord(bookId);
            }
        });
    }

    public void deleteCollBook(CollBookBean bean) {
        deleteCollBook(bean.get_id());
    }

    public void deleteBook(String bookId) {
        deleteCollBook(bookId);
    }

    public void deleteBook(CollBookBean bean) {
        deleteCollBook(bean.get_id());
    }

    public void deleteChapters(String bookId) {
        // Deletes in SQL by bookId without loading the rows. With no identity scope there are no
        // cached objects to detach.
        session.getBookChapterBeanDao().queryBuilder()
                .where(BookChapterBeanDao.Properties.BookId.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /* ---------- reading and sync records ---------- */

    public BookRecordBean getBookRecord(String bookId) {
        // Records are keyed by book id, so each book has at most one, and saveRecord's
        // insertOrReplace overwrites it.
        return session.getBookRecordBeanDao().load(bookId);
    }

    public void saveRecord(BookRecordBean record) {
        session.getBookRecordBeanDao().insertOrReplace(record);
    }

    public void deleteBookRecord(String bookId) {
        session.getBookRecordBeanDao().deleteByKey(bookId);
    }

    public void deleteBookRecords(String bookId) {
        deleteBookRecord(bookId);
    }

    public void saveSynchroRecord(SynchroRecordBean record) {
        session.getSynchroRecordBeanDao().insertOrReplace(record);
    }

    /* ---------- download tasks ---------- */

    public List<DownloadTaskBean> getDownloadTasks() {
        return session.getDownloadTaskBeanDao().loadAll();
    }

    public List<DownloadTaskBean> getDownloadTaskList() {
        return getDownloadTasks();
    }

    /** Saves or replaces the task with the same task name. */
    public void saveDownloadTask(DownloadTaskBean task) {
        session.getDownloadTaskBeanDao().insertOrReplace(task);
    }

    /** Removes every task of the book. */
    public void deleteDownloadTask(String bookId) {
        session.getDownloadTaskBeanDao().queryBuilder()
                .where(DownloadTaskBeanDao.Properties.BookId.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /* ---------- search history ---------- */

    /** One record per keyword; searching a keyword again moves it to the top. */
    public void insertSearchRecord(SearchRecordBean record) {
        session.getSearchRecordBeanDao().insertOrReplace(record);
    }

    /** The search history, newest first. */
    public List<SearchRecordBean> getSearchRecords() {
        return session.getSearchRecordBeanDao().queryBuilder()
                .orderDesc(SearchRecordBeanDao.Properties.Time).list();
    }

    public void clearSearchRecords() {
        session.getSearchRecordBeanDao().deleteAll();
    }

    /* ---------- liked comments ---------- */

    /** Remembers that the user liked this comment. */
    public void saveComment(CommentBookBean comment) {
        session.getCommentBookBeanDao().insertOrReplace(comment);
    }

    /** The liked comment with this id, or null when the user has not liked it. */
    public CommentBookBean getThumbUp(String commentId) {
        return session.getCommentBookBeanDao().load(commentId);
    }

    /* ---------- chapter cache and bookmarks (reader) ---------- */

    /** Keeps the chapter (its fields as the reader encrypted them) in ChapterCache's file for it. */
    public void saveChapterInfo(String bookId, String title, ChapterInfoBean bean) {
        // ChapterCache decides the file's location, so reading the chapter back must use the same
        // bookId and title.
        File file = ChapterCache.getChapterFile(bookId, title);
        // Creates the book's folder on the first save. mkdirs returns false when the folder
        // already exists, and that result is ignored.
        file.getParentFile().mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(bean);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write could leave a partial file, so the file is removed and the chapter
            // counts as not cached.
            file.delete();
        } finally {
            // Closes the stream whether or not the write succeeded.
            IoUtil.close(out);
        }
    }

    public void saveBookmark(TxtBookmarkBean bookmark) {
        // Uses insert rather than insertOrReplace, so each call adds a new bookmark row.
        session.getTxtBookmarkBeanDao().insert(bookmark);
    }

    /** The book's bookmarks in the order they were added. */
    public List<TxtBookmarkBean> getBookmarks(String bookId) {
        return session.getTxtBookmarkBeanDao().queryBuilder()
                .where(TxtBookmarkBeanDao.Properties.BookId.eq(bookId)).list();
    }
}
