/*
 * Keeps shelf entries keyed by a text _ID, with a title, a cover, an optional time and a
 * limit-time-free flag. createTable and dropTable handle the schema, bindValues writes a bean's
 * five fields into positions 1 to 5 of a statement, and the readEntity methods read columns offset
 * to offset+4 back into a new or existing bean. The key comes from the bean, so an insert never
 * changes it.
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

import free.xs.hx.model.bean.BookShelfRecordBean;

/**
 * DAO for table "BOOK_SHELF_RECORD_BEAN".
 */
public class BookShelfRecordBeanDao extends AbstractDao<BookShelfRecordBean, String> {

    public static final String TABLENAME = "BOOK_SHELF_RECORD_BEAN";

    /**
     * Properties of entity BookShelfRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        /**
         * A boxed Long, so the TIME column is nullable and a missing time survives a round trip as
         * null rather than 0.
         */
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        /**
         * A boolean stored as 0 or 1 in an INTEGER NOT NULL column.
         */
        public final static Property IsLimitTimeFree = new Property(4, boolean.class, "isLimitTimeFree", false, "IS_LIMIT_TIME_FREE");
    }

    public BookShelfRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public BookShelfRecordBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create is skipped if the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_RECORD_BEAN\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"TITLE\" TEXT," + // 1: title
                "\"COVER\" TEXT," + // 2: cover
                "\"TIME\" INTEGER," + // 3: time
                "\"IS_LIMIT_TIME_FREE\" INTEGER NOT NULL );"); // 4: isLimitTimeFree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfRecordBean entity) {
        // Reset first, so fields skipped as null below are written as NULL and not left over from
        // the previous bean.
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        Long time = entity.getTime();
        // Only a non-null time is bound; a null time stays SQL NULL.
        if (time != null) {
            stmt.bindLong(4, time);
        }

        // true binds 1L and false binds 0L.
        stmt.bindLong(5, entity.getIsLimitTimeFree() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfRecordBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the _ID column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookShelfRecordBean readEntity(Cursor cursor, int offset) {
        // The isNull check on TIME keeps null distinct from 0, and the flag is true for any
        // nonzero value, e.g. 1.
        BookShelfRecordBean entity = new BookShelfRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.getShort(offset + 4) != 0 // isLimitTimeFree
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookShelfRecordBean entity, int offset) {
        // Refills an existing bean field by field, in the same column order as the
        // constructor-based reader.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsLimitTimeFree(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(BookShelfRecordBean entity, long rowId) {
        // The text key is set by the caller, so the SQLite row id is ignored and the existing _id
        // is returned.
        return entity.get_id();
    }

    @Override
    public String getKey(BookShelfRecordBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelfRecordBean entity) {
        // Needs a non-null entity; true when _id is set.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
