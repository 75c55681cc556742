/*
 * Maps TxtBookmarkBean objects to the TXT_BOOKMARK_BEAN table, which has eleven columns and no
 * primary key. The key type is Void: readKey, getKey and updateKeyAfterInsert always give null and
 * hasKey always gives false, so stored bookmarks can only be found through queries on their
 * columns. bindValues writes the entity into parameters 1 to 11 in createTable's column order, and
 * the readEntity methods read those columns back from a cursor offset. Text columns may be NULL,
 * while the five numeric columns are NOT NULL and are always bound.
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

import free.xs.hx.model.bean.TxtBookmarkBean;

/**
 * DAO for table "TXT_BOOKMARK_BEAN".
 */
public class TxtBookmarkBeanDao extends AbstractDao<TxtBookmarkBean, Void> {

    public static final String TABLENAME = "TXT_BOOKMARK_BEAN";

    /**
     * Properties of entity TxtBookmarkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is marked as primary key, which is why the DAO's key type is Void.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", false, "BOOK_ID");
        public final static Property Link = new Property(1, String.class, "link", false, "LINK");
        /**
         * The property name is ChapterId, matching getChapterId and setChapterId; the column name
         * is CHAPTER_ID.
         */
        public final static Property ChapterId = new Property(2, String.class, "ChapterId", false, "CHAPTER_ID");
        public final static Property LocalId = new Property(3, String.class, "localId", false, "LOCAL_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        /**
         * Start and End are Java longs; IsVip, Price and BookPosition are ints, and all five are
         * stored as INTEGER NOT NULL.
         */
        public final static Property Start = new Property(5, long.class, "start", false, "START");
        public final static Property End = new Property(6, long.class, "end", false, "END");
        public final static Property IsVip = new Property(7, int.class, "isVip", false, "IS_VIP");
        public final static Property Price = new Property(8, int.class, "price", false, "PRICE");
        public final static Property ContentStart = new Property(9, String.class, "contentStart", false, "CONTENT_START");
        public final static Property BookPosition = new Property(10, int.class, "bookPosition", false, "BOOK_POSITION");
    }

    public TxtBookmarkBeanDao(DaoConfig config) {
        super(config);
    }

    public TxtBookmarkBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so SQLite's hidden rowid is the only row identity,
        // and this DAO never reads it.
        db.execSQL("CREATE TABLE " + constraint + "\"TXT_BOOKMARK_BEAN\" (" + //
                "\"BOOK_ID\" TEXT," + // 0: bookId
                "\"LINK\" TEXT," + // 1: link
                "\"CHAPTER_ID\" TEXT," + // 2: ChapterId
                "\"LOCAL_ID\" TEXT," + // 3: localId
                "\"TITLE\" TEXT," + // 4: title
                "\"START\" INTEGER NOT NULL ," + // 5: start
                "\"END\" INTEGER NOT NULL ," + // 6: end
                "\"IS_VIP\" INTEGER NOT NULL ," + // 7: isVip
                "\"PRICE\" INTEGER NOT NULL ," + // 8: price
                "\"CONTENT_START\" TEXT," + // 9: contentStart
                "\"BOOK_POSITION\" INTEGER NOT NULL );"); // 10: bookPosition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TXT_BOOKMARK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TxtBookmarkBean entity) {
        // Clearing first makes every null text field bind as NULL instead of keeping the previous
        // bookmark's value.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }

        String ChapterId = entity.getChapterId();
        if (ChapterId != null) {
            stmt.bindString(3, ChapterId);
        }

        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(4, localId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        // Parameter 6 is column ordinal 5; parameters 1 to 5 are the nullable text fields bound
        // above.
        stmt.bindLong(6, entity.getStart());

        stmt.bindLong(7, entity.getEnd());

        stmt.bindLong(8, entity.getIsVip());

        stmt.bindLong(9, entity.getPrice());

        String contentStart = entity.getContentStart();
        if (contentStart != null) {
            // Parameter 10 is CONTENT_START, the one text column placed after the numeric ones, so
            // its index differs from the order of the earlier text fields.
            stmt.bindString(10, contentStart);
        }

        stmt.bindLong(11, entity.getBookPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TxtBookmarkBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned without touching the cursor.
        return null;
    }

    @Override
    public TxtBookmarkBean readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 4 are text and may be null, 5 and 6 are read as longs, 7 and
        // 8 as ints, 9 is text and 10 is an int.
        TxtBookmarkBean entity = new TxtBookmarkBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // link
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ChapterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.getLong(offset + 5), // start
            cursor.getLong(offset + 6), // end
            cursor.getInt(offset + 7), // isVip
            cursor.getInt(offset + 8), // price
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contentStart
            cursor.getInt(offset + 10) // bookPosition
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TxtBookmarkBean entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLink(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStart(cursor.getLong(offset + 5));
        entity.setEnd(cursor.getLong(offset + 6));
        entity.setIsVip(cursor.getInt(offset + 7));
        entity.setPrice(cursor.getInt(offset + 8));
        // Column 9 is text read with the null check, while its neighbours 8 and 10 are plain ints.
        entity.setContentStart(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookPosition(cursor.getInt(offset + 10));
    }

    @Override
    protected final Void updateKeyAfterInsert(TxtBookmarkBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TxtBookmarkBean entity) {
        // Always null, whether or not entity is null.
        return null;
    }

    @Override
    public boolean hasKey(TxtBookmarkBean entity) {
        // The entity has no primary key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true even though there is no key; readEntity(cursor, entity, offset) above fills
        // every field of an existing object.
        return true;
    }

}
