/*
 * Maps DownloadTaskBean objects to rows of the DOWNLOAD_TASK_BEAN table, with the task name as a
 * text primary key. createTable defines five columns in a fixed order. bindValues writes an entity
 * into statement parameters 1 to 5 in that order. The readEntity methods read the same columns
 * back starting at a cursor offset. The key is supplied by the caller, so an insert never changes
 * it, and hasKey decides whether an entity counts as already stored.
 */
package free.xs.hx.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import free.xs.hx.model.bean.DownloadTaskBean;

/**
 * DAO for table "DOWNLOAD_TASK_BEAN".
 */
public class DownloadTaskBeanDao extends AbstractDao<DownloadTaskBean, String> {

    public static final String TABLENAME = "DOWNLOAD_TASK_BEAN";

    /**
     * Properties of entity DownloadTaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the offsets used in
         * bindValues and readEntity. The true flag marks TaskName as the primary key.
         */
        public final static Property TaskName = new Property(0, String.class, "taskName", true, "TASK_NAME");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property CurrentChapter = new Property(2, int.class, "currentChapter", false, "CURRENT_CHAPTER");
        public final static Property LastChapter = new Property(3, int.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
    }

    public DownloadTaskBeanDao(DaoConfig config) {
        super(config);
    }

    public DownloadTaskBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three int columns are NOT NULL because primitive getters always produce a value,
        // which is then always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_TASK_BEAN\" (" + //
                "\"TASK_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: taskName
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"CURRENT_CHAPTER\" INTEGER NOT NULL ," + // 2: currentChapter
                "\"LAST_CHAPTER\" INTEGER NOT NULL ," + // 3: lastChapter
                "\"STATUS\" INTEGER NOT NULL );"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_TASK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadTaskBean entity) {
        // The statement is reused across entities; without clearing, a null bookId would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String taskName = entity.getTaskName();
        // A null taskName leaves the NOT NULL primary key unbound, so that insert fails with a
        // constraint error.
        if (taskName != null) {
            stmt.bindString(1, taskName);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        // Bind indexes are 1-based, so column ordinal 2 (currentChapter) goes to parameter 3.
        stmt.bindLong(3, entity.getCurrentChapter());

        stmt.bindLong(4, entity.getLastChapter());

        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadTaskBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this reader work when the entity's columns begin later in a wider
        // cursor, for example at offset 3 in a joined result.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownloadTaskBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; with offset 0, BOOK_ID is read from column 1 and STATUS
        // from column 4. A NULL in an int column reads as 0 through getInt.
        DownloadTaskBean entity = new DownloadTaskBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.getInt(offset + 2), // currentChapter
            cursor.getInt(offset + 3), // lastChapter
            cursor.getInt(offset + 4) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadTaskBean entity, int offset) {
        entity.setTaskName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentChapter(cursor.getInt(offset + 2));
        entity.setLastChapter(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadTaskBean entity, long rowId) {
        // The key is text the caller chose, so the SQLite rowId is ignored and the existing task
        // name is returned.
        return entity.getTaskName();
    }

    @Override
    public String getKey(DownloadTaskBean entity) {
        if(entity != null) {
            return entity.getTaskName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadTaskBean entity) {
        // Unlike getKey, this dereferences entity without a check, so a null entity throws a
        // NullPointerException.
        return entity.getTaskName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
