/*
 * Maps ReviewBookBean objects to the REVIEW_BOOK_BEAN table through KeyOnlyDao, which binds and
 * reads the single _ID column. This class only supplies the table name and constructs the bean
 * from a read id.
 */
package free.xs.hx.model.gen;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import free.xs.hx.model.bean.ReviewBookBean;

/**
 * DAO for table "REVIEW_BOOK_BEAN".
 */
public class ReviewBookBeanDao extends KeyOnlyDao<ReviewBookBean> {

    public static final String TABLENAME = "REVIEW_BOOK_BEAN";

    /**
     * Properties of entity ReviewBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Must stay ordinal 0, primary key, column _ID, matching the one column that KeyOnlyDao
         * creates and reads at the cursor offset.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
    }

    public ReviewBookBeanDao(DaoConfig config) {
        // Passes a null session, so this instance is used without an AppDaoSession.
        super(config, null);
    }

    public ReviewBookBeanDao(DaoConfig config, AppDaoSession daoSession) {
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
    protected ReviewBookBean newEntity(String _id) {
        return new ReviewBookBean(_id);
    }
}
