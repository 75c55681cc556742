/*
 * Shared base for DAOs whose table has a single text primary-key column named _ID. It supplies the
 * create and drop SQL for a given table name, binds and reads that one column, and treats the
 * stored id as the key. Subclasses provide the table name and, through newEntity, the bean type to
 * build.
 */
package free.xs.hx.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import free.xs.hx.model.bean.KeyOnlyBean;

/**
 * DAO for a table whose entity holds only its text key "_ID". Each subclass names its table and
 * makes its entity; its own nested Properties class is what greenDAO's DaoConfig reads.
 */
public abstract class KeyOnlyDao<T extends KeyOnlyBean> extends AbstractDao<T, String> {

    /**
     * Package-private, so only DAOs in this package can extend it.
     */
    KeyOnlyDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * readEntity calls this so the base class can build the subclass's bean type from the id
     * alone.
     */
    protected abstract T newEntity(String _id);

    static void createTable(Database db, String table, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table name is placed inside double quotes as given; callers pass their own TABLENAME
        // constant.
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (\"_ID\" TEXT PRIMARY KEY NOT NULL );");
    }

    static void dropTable(Database db, String table, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        // A null id leaves the NOT NULL key unbound, so that insert fails; clearBindings above
        // stops a previous entity's id from being reused.
        if (entity.get_id() != null) {
            stmt.bindString(1, entity.get_id());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // There is only one column, so the offset itself is the key column's index.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        return newEntity(readKey(cursor, offset));
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        entity.set_id(readKey(cursor, offset));
    }

    @Override
    protected final String updateKeyAfterInsert(T entity, long rowId) {
        // The text id is the key, so the rowId from the insert is ignored.
        return entity.get_id();
    }

    @Override
    public String getKey(T entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
