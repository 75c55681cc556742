/*
 * Persists collected books: a text _ID key with title, author, intro, cover, last-read text,
 * chapter count, last chapter title and two flags. bindValues writes them to statement positions 1
 * to 10 in the same order as the CREATE TABLE columns, and the readEntity methods read cursor
 * columns offset to offset+9 in that order. Adding or moving a column therefore means updating
 * Properties, createTable, bindValues and both readers together. Keys are supplied by the bean,
 * not generated by SQLite.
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

import free.xs.hx.model.bean.CollBookBean;

/**
 * DAO for table "COLL_BOOK_BEAN".
 */
public class CollBookBeanDao extends AbstractDao<CollBookBean, String> {

    public static final String TABLENAME = "COLL_BOOK_BEAN";

    /**
     * Properties of entity CollBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property ShortIntro = new Property(3, String.class, "shortIntro", false, "SHORT_INTRO");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        /**
         * LAST_READ is a TEXT column, so it is bound and read as a string, not as a number.
         */
        public final static Property LastRead = new Property(5, String.class, "lastRead", false, "LAST_READ");
        /**
         * A primitive int in an INTEGER NOT NULL column, so it is always bound and never read back
         * as null.
         */
        public final static Property ChaptersCount = new Property(6, int.class, "chaptersCount", false, "CHAPTERS_COUNT");
        public final static Property LastChapter = new Property(7, String.class, "lastChapter", false, "LAST_CHAPTER");
        /**
         * isUpdate and isLimitFree are booleans stored as INTEGER 0 or 1 in NOT NULL columns.
         */
        public final static Property IsUpdate = new Property(8, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsLimitFree = new Property(9, boolean.class, "isLimitFree", false, "IS_LIMIT_FREE");
    }

    public CollBookBeanDao(DaoConfig config) {
        super(config);
    }

    public CollBookBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the create can run against a database that already
        // has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"SHORT_INTRO\" TEXT," + // 3: shortIntro
                "\"COVER\" TEXT," + // 4: cover
                "\"LAST_READ\" TEXT," + // 5: lastRead
                "\"CHAPTERS_COUNT\" INTEGER NOT NULL ," + // 6: chaptersCount
                "\"LAST_CHAPTER\" TEXT," + // 7: lastChapter
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 8: isUpdate
                "\"IS_LIMIT_FREE\" INTEGER NOT NULL );"); // 9: isLimitFree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLL_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollBookBean entity) {
        // The statement is reused, so bindings are cleared first; every text field skipped as null
        // below then reaches the row as NULL.
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves the NOT NULL primary key unbound, so SQLite rejects that insert.
            stmt.bindString(1, _id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String shortIntro = entity.getShortIntro();
        if (shortIntro != null) {
            stmt.bindString(4, shortIntro);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(6, lastRead);
        }

        // The bind index is always the Properties ordinal plus one; chaptersCount has ordinal 6
        // and binds at 7.
        stmt.bindLong(7, entity.getChaptersCount());

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }

        // true binds 1L and false binds 0L, for this flag and the next.
        stmt.bindLong(9, entity.getIsUpdate() ? 1L: 0L);

        stmt.bindLong(10, entity.getIsLimitFree() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollBookBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the _ID column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CollBookBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 2, _id comes from column 2,
        // chaptersCount from column 8 and isLimitFree from column 11.
        CollBookBean entity = new CollBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortIntro
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastRead
            cursor.getInt(offset + 6), // chaptersCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastChapter
            cursor.getShort(offset + 8) != 0, // isUpdate
            cursor.getShort(offset + 9) != 0 // isLimitFree
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollBookBean entity, int offset) {
        // Refreshes an existing bean in place, reading the columns in the same order as the
        // constructor-based reader.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastRead(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChaptersCount(cursor.getInt(offset + 6));
        entity.setLastChapter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The IS_UPDATE column is applied through setUpdate; any nonzero short counts as true.
        entity.setUpdate(cursor.getShort(offset + 8) != 0);
        entity.setIsLimitFree(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(CollBookBean entity, long rowId) {
        // The key belongs to the bean, so rowId is ignored and _id is returned unchanged.
        return entity.get_id();
    }

    @Override
    public String getKey(CollBookBean entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollBookBean entity) {
        // Expects a non-null entity; true when _id is set.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
