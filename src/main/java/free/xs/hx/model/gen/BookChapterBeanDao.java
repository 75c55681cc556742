/*
 * Stores BookChapterBean rows in SQLite through greenDAO. createTable and dropTable manage the
 * schema, bindValues writes one bean's fields into a prepared insert or update statement, and the
 * two readEntity methods rebuild or refill a bean from a cursor row. Column order is shared by the
 * Properties ordinals, the CREATE TABLE text, the 1-based bind positions and the 0-based cursor
 * offsets, so all four must change together. The key is an autoincrement Long that
 * updateKeyAfterInsert copies back into the bean after an insert.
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

import free.xs.hx.model.bean.BookChapterBean;

/**
 * DAO for table "BOOK_CHAPTER_BEAN".
 */
public class BookChapterBeanDao extends AbstractDao<BookChapterBean, Long> {

    public static final String TABLENAME = "BOOK_CHAPTER_BEAN";

    /**
     * Properties of entity BookChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        /**
         * A boolean held in an INTEGER NOT NULL column as 0 or 1.
         */
        public final static Property Unreadble = new Property(4, boolean.class, "unreadble", false, "UNREADBLE");
        public final static Property IsVip = new Property(5, int.class, "isVip", false, "IS_VIP");
    }

    public BookChapterBeanDao(DaoConfig config) {
        super(config);
    }

    public BookChapterBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing; with false a second run fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"TITLE\" TEXT," + // 2: title
                "\"LINK\" TEXT," + // 3: link
                "\"UNREADBLE\" INTEGER NOT NULL ," + // 4: unreadble
                "\"IS_VIP\" INTEGER NOT NULL );"); // 5: isVip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapterBean entity) {
        // The statement is reused, so this drops the previous entity's parameters; any column
        // skipped below because its value is null is therefore written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so AUTOINCREMENT assigns the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        // true binds 1 and false binds 0, because the column is INTEGER NOT NULL.
        stmt.bindLong(5, entity.getUnreadble() ? 1L: 0L);

        stmt.bindLong(6, entity.getIsVip());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapterBean entity) {
        // Wraps the platform statement so both statement types share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset; a NULL id comes back as null, so a missing key stays
        // missing.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookChapterBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+5 in table order; with offset 3, for example, title
        // comes from column 5 and isVip from column 8, and any nonzero short in column 7 makes
        // unreadble true.
        BookChapterBean entity = new BookChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
            cursor.getShort(offset + 4) != 0, // unreadble
            cursor.getInt(offset + 5) // isVip
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookChapterBean entity, int offset) {
        // Overwrites every field of an existing bean in place, in the same column order as the
        // constructor-based reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnreadble(cursor.getShort(offset + 4) != 0);
        entity.setIsVip(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookChapterBean entity, long rowId) {
        // Copies the SQLite row id into the bean, so a bean inserted with a null id holds, say, 42
        // afterwards and can later be updated or deleted by that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookChapterBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookChapterBean entity) {
        // Expects a non-null entity; a null id means the bean carries no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
