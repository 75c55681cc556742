/*
 * Stores comments on books keyed by a text ID, with book and user ids, user name and picture,
 * content, a numeric grade, good and reply counts, and an isThumpUp flag. bindValues maps a bean
 * onto statement positions 1 to 10, binding the nullable text fields only when they are set. The
 * readEntity methods read the ten cursor columns from the given offset back into a new or existing
 * bean. The key is taken from the bean, so an insert leaves it as supplied.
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

import free.xs.hx.model.bean.CommentBookBean;

/**
 * DAO for table "COMMENT_BOOK_BEAN", the comments the user liked.
 */
public class CommentBookBeanDao extends AbstractDao<CommentBookBean, String> {

    public static final String TABLENAME = "COMMENT_BOOK_BEAN";

    /**
     * Properties of entity CommentBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ID column is the text primary key, so each comment id appears at most once.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        /**
         * Property names keep the bean's capitalised spellings such as UserPic, while the SQL
         * column names are upper case.
         */
        public final static Property UserPic = new Property(4, String.class, "UserPic", false, "USER_PIC");
        public final static Property Content = new Property(5, String.class, "Content", false, "CONTENT");
        /**
         * Grade is a double stored in a REAL NOT NULL column and bound with bindDouble, so a value
         * such as 4.5 keeps its fraction.
         */
        public final static Property Grade = new Property(6, double.class, "Grade", false, "GRADE");
        public final static Property GoodCount = new Property(7, int.class, "GoodCount", false, "GOOD_COUNT");
        public final static Property ReplyCount = new Property(8, int.class, "ReplyCount", false, "REPLY_COUNT");
        /**
         * A boolean stored as INTEGER 0 or 1.
         */
        public final static Property IsThumpUp = new Property(9, boolean.class, "isThumpUp", false, "IS_THUMP_UP");
    }

    public CommentBookBeanDao(DaoConfig config) {
        super(config);
    }

    public CommentBookBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create does nothing when the table already exists; with false
        // it fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_BOOK_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"USER_PIC\" TEXT," + // 4: UserPic
                "\"CONTENT\" TEXT," + // 5: Content
                "\"GRADE\" REAL NOT NULL ," + // 6: Grade
                "\"GOOD_COUNT\" INTEGER NOT NULL ," + // 7: GoodCount
                "\"REPLY_COUNT\" INTEGER NOT NULL ," + // 8: ReplyCount
                "\"IS_THUMP_UP\" INTEGER NOT NULL );"); // 9: isThumpUp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentBookBean entity) {
        // Clearing first means any of the six text fields that is null below goes in as NULL, not
        // the value bound for the previous bean.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String UserPic = entity.getUserPic();
        if (UserPic != null) {
            stmt.bindString(5, UserPic);
        }

        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }

        // Positions 7 to 10 hold the primitive fields, so they are always bound.
        stmt.bindDouble(7, entity.getGrade());

        stmt.bindLong(8, entity.getGoodCount());

        stmt.bindLong(9, entity.getReplyCount());

        // true becomes 1 and false becomes 0.
        stmt.bindLong(10, entity.getIsThumpUp() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentBookBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CommentBookBean readEntity(Cursor cursor, int offset) {
        // Reads columns in table order; with offset 0, grade comes from column 6 via getDouble and
        // the flag from column 9, true for any nonzero value.
        CommentBookBean entity = new CommentBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UserPic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Content
            cursor.getDouble(offset + 6), // Grade
            cursor.getInt(offset + 7), // GoodCount
            cursor.getInt(offset + 8), // ReplyCount
            cursor.getShort(offset + 9) != 0 // isThumpUp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentBookBean entity, int offset) {
        // Overwrites all ten fields of an existing bean, in the same order as the
        // constructor-based reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGrade(cursor.getDouble(offset + 6));
        entity.setGoodCount(cursor.getInt(offset + 7));
        entity.setReplyCount(cursor.getInt(offset + 8));
        entity.setIsThumpUp(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(CommentBookBean entity, long rowId) {
        // ID is text assigned by the caller, so rowId is not used and the bean is left unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(CommentBookBean entity) {
        if(entity != null) {
            // Returns null for a null entity instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentBookBean entity) {
        // Expects a non-null entity; reports whether an ID is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
