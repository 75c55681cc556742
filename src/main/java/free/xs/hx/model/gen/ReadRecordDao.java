/*
 * Maps ReadRecord objects to the READ_RECORD table through KeyOnlyDao, which does all binding and
 * reading of its single _ID column. This class only names the table and builds the bean.
 */
package free.xs.hx.model.gen;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import free.xs.hx.model.bean.ReadRecord;

/**
 * DAO for table "READ_RECORD".
 */
public class ReadRecordDao extends KeyOnlyDao<ReadRecord> {

    public static final String TABLENAME = "READ_RECORD";

    /**
     * Properties of entity ReadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Must stay ordinal 0, primary key, column _ID, to match the single column that KeyOnlyDao
         * creates, binds and reads.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
    }

    public ReadRecordDao(DaoConfig config) {
        // Passes a null session; the two-argument constructor is the one that receives an
        // AppDaoSession.
        super(config, null);
    }

    public ReadRecordDao(DaoConfig config, AppDaoSession daoSession) {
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
    protected ReadRecord newEntity(String _id) {
        return new ReadRecord(_id);
    }
}
