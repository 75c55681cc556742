/*
 * Maps SearchRecordBean objects to the SEARCH_RECORD_BEAN table, with two columns: the search text
 * as a text primary key and a long time value. bindValues and the readEntity methods use the same
 * column order as createTable. Because the search text is the key, the table holds at most one row
 * per distinct string.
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

import free.xs.hx.model.bean.SearchRecordBean;

/**
 * DAO for table "SEARCH_RECORD_BEAN".
 */
public class SearchRecordBeanDao extends AbstractDao<SearchRecordBean, String> {

    public static final String TABLENAME = "SEARCH_RECORD_BEAN";

    /**
     * Properties of entity SearchRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the primary key, so storing the same search text again does not add a row; a
         * plain insert of a repeated string violates the key.
         */
        public final static Property SearchContent = new Property(0, String.class, "searchContent", true, "SEARCH_CONTENT");
        /**
         * A Java long stored as INTEGER NOT NULL; it is always bound, so the column never holds
         * NULL.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
    }

    public SearchRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchRecordBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD_BEAN\" (" + //
                "\"SEARCH_CONTENT\" TEXT PRIMARY KEY NOT NULL ," + // 0: searchContent
                "\"TIME\" INTEGER NOT NULL );"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecordBean entity) {
        // Clearing first stops a previous entity's search text from staying bound when this
        // entity's text is null.
        stmt.clearBindings();

        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(1, searchContent);
        }

        // Parameter 2 matches column ordinal 1, the time column.
        stmt.bindLong(2, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecordBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column 0 relative to the offset, so the reader still works when this entity's
        // columns start partway into a cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchRecordBean readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 gives the search text (null if NULL) and column 1 gives the
        // time.
        SearchRecordBean entity = new SearchRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // searchContent
            cursor.getLong(offset + 1) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchRecordBean entity, int offset) {
        entity.setSearchContent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchRecordBean entity, long rowId) {
        // The search text is the key, so the SQLite rowId is ignored.
        return entity.getSearchContent();
    }

    @Override
    public String getKey(SearchRecordBean entity) {
        if(entity != null) {
            return entity.getSearchContent();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecordBean entity) {
        // An entity with null search text counts as having no key; a null entity throws here,
        // unlike getKey.
        return entity.getSearchContent() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
