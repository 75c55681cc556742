package free.xs.hx.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import free.xs.hx.model.bean.CollectReportBean;

/**
 * DAO for table "COLLECT_REPORT_BEAN".
 */
public class CollectReportBeanDao extends AbstractDao<CollectReportBean, String> {

    public static final String TABLENAME = "COLLECT_REPORT_BEAN";

    /**
     * Properties of entity CollectReportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
    }

    public CollectReportBeanDao(DaoConfig config) {
        super(config);
    }

    public CollectReportBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_REPORT_BEAN\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: _id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_REPORT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectReportBean entity) {
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectReportBean entity) {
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
    public CollectReportBean readEntity(Cursor cursor, int offset) {
        CollectReportBean entity = new CollectReportBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // _id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectReportBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(CollectReportBean entity, long rowId) {
        return entity.get_id();
    }

    @Override
    public String getKey(CollectReportBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectReportBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
