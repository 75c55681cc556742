package free.xs.hx.model.gen;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import free.xs.hx.model.bean.CollectReportBean;

/**
 * DAO for table "COLLECT_REPORT_BEAN".
 */
public class CollectReportBeanDao extends KeyOnlyDao<CollectReportBean> {

    public static final String TABLENAME = "COLLECT_REPORT_BEAN";

    /**
     * Properties of entity CollectReportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
    }

    public CollectReportBeanDao(DaoConfig config) {
        super(config, null);
    }

    public CollectReportBeanDao(DaoConfig config, AppDaoSession daoSession) {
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
    protected CollectReportBean newEntity(String _id) {
        return new CollectReportBean(_id);
    }
}
