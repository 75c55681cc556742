package free.xs.hx.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import free.xs.hx.model.bean.BookCommentBean;

/**
 * DAO for table "BOOK_COMMENT_BEAN".
 */
public class BookCommentBeanDao extends AbstractDao<BookCommentBean, String> {

    public static final String TABLENAME = "BOOK_COMMENT_BEAN";

    /**
     * Properties of entity BookCommentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
    }

    public BookCommentBeanDao(DaoConfig config) {
        super(config);
    }

    public BookCommentBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_COMMENT_BEAN\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: _id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_COMMENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookCommentBean entity) {
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookCommentBean entity) {
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookCommentBean readEntity(Cursor cursor, int offset) {
        BookCommentBean entity = new BookCommentBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // _id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookCommentBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(BookCommentBean entity, long rowId) {
        return entity.get_id();
    }

    @Override
    public String getKey(BookCommentBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookCommentBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
