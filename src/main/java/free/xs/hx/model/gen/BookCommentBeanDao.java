/*
 * Maps BookCommentBean to a table holding just the text key _ID, using the inherited KeyOnlyDao
 * helpers for the schema. createTable and dropTable forward this class's table name to those
 * helpers, and newEntity turns a key string into a bean, since the row has no other field to read.
 */
package free.xs.hx.model.gen;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import free.xs.hx.model.bean.BookCommentBean;

/**
 * DAO for table "BOOK_COMMENT_BEAN".
 */
public class BookCommentBeanDao extends KeyOnlyDao<BookCommentBean> {

    public static final String TABLENAME = "BOOK_COMMENT_BEAN";

    /**
     * Properties of entity BookCommentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The single column, ordinal 0, is the string primary key named _ID in SQL.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
    }

    public BookCommentBeanDao(DaoConfig config) {
        // Uses a null session, so the DAO works without an AppDaoSession.
        super(config, null);
    }

    public BookCommentBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, TABLENAME, ifNotExists);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, TABLENAME, ifExists);
    }

    @Override
    protected BookCommentBean newEntity(String _id) {
        // The key is the whole row, so it is all the bean receives.
        return new BookCommentBean(_id);
    }
}
