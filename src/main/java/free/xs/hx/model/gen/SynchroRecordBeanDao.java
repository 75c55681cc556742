/*
 * Stores one row per book id in the SYNCHRO_RECORD_BEAN table, holding two integers, a chapter
 * index and a chapter id. createTable fixes the order book id, index, id. bindValues writes the
 * entity into parameters 1 to 3, and the readEntity methods read the same columns back from a
 * cursor offset. The book id is the caller-chosen key, so inserts never assign one, and hasKey
 * reports whether a book id is set.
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

import free.xs.hx.model.bean.SynchroRecordBean;

/**
 * DAO for table "SYNCHRO_RECORD_BEAN".
 */
public class SynchroRecordBeanDao extends AbstractDao<SynchroRecordBean, String> {

    public static final String TABLENAME = "SYNCHRO_RECORD_BEAN";

    /**
     * Properties of entity SynchroRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0; ordinals must match the column order in createTable and the
         * bind and read positions.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property ChapterIndex = new Property(1, int.class, "chapterIndex", false, "CHAPTER_INDEX");
        /**
         * An int stored as INTEGER NOT NULL, like chapterIndex, so both are always bound even when
         * 0.
         */
        public final static Property ChapterId = new Property(2, int.class, "chapterId", false, "CHAPTER_ID");
    }

    public SynchroRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public SynchroRecordBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYNCHRO_RECORD_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"CHAPTER_INDEX\" INTEGER NOT NULL ," + // 1: chapterIndex
                "\"CHAPTER_ID\" INTEGER NOT NULL );"); // 2: chapterId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNCHRO_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SynchroRecordBean entity) {
        // Clearing first stops a previous book id from remaining bound when this entity's bookId
        // is null.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            // A null bookId leaves the NOT NULL key unbound, so an insert of that entity fails.
            stmt.bindString(1, bookId);
        }

        // Parameter 2 is column ordinal 1; a primitive int is bound as a long.
        stmt.bindLong(2, entity.getChapterIndex());

        stmt.bindLong(3, entity.getChapterId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SynchroRecordBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, which the NOT NULL constraint keeps from
        // happening for stored rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SynchroRecordBean readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 is the book id, column 1 the chapter index and column 2 the
        // chapter id; a NULL integer reads as 0.
        SynchroRecordBean entity = new SynchroRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.getInt(offset + 1), // chapterIndex
            cursor.getInt(offset + 2) // chapterId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SynchroRecordBean entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapterIndex(cursor.getInt(offset + 1));
        entity.setChapterId(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(SynchroRecordBean entity, long rowId) {
        // The book id is the key, so the rowId from the insert is discarded.
        return entity.getBookId();
    }

    @Override
    public String getKey(SynchroRecordBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SynchroRecordBean entity) {
        // Dereferences entity directly, so a null entity throws here, while getKey returns null
        // for it.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
