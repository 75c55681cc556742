/*
 * Maps UserInfoBean objects to rows of the USER_INFO_BEAN table for greenDAO's AbstractDao, keyed
 * by the string id. createTable and dropTable shape the table. bindValues writes an entity into an
 * insert or update statement by 1-based parameter index, and readKey and readEntity read it back
 * by 0-based cursor column plus an offset. Every one of these relies on the same column order, id
 * through loginType, which matches the ordinals in Properties. Reordering one of them without the
 * others shifts values into the wrong columns.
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

import free.xs.hx.model.bean.UserInfoBean;

/**
 * DAO for table "USER_INFO_BEAN".
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, the same position that bindValues and
         * readEntity use. Only Id is marked as the primary key, so loads and deletes by key go
         * through ID.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property Gender = new Property(2, int.class, "gender", false, "GENDER");
        public final static Property HeadPic = new Property(3, String.class, "headPic", false, "HEAD_PIC");
        public final static Property Tel = new Property(4, int.class, "tel", false, "TEL");
        public final static Property TotalCoin = new Property(5, int.class, "totalCoin", false, "TOTAL_COIN");
        public final static Property BookCoin = new Property(6, int.class, "bookCoin", false, "BOOK_COIN");
        public final static Property LoginType = new Property(7, int.class, "loginType", false, "LOGIN_TYPE");
    }

    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public UserInfoBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"GENDER\" INTEGER NOT NULL ," + // 2: gender
                "\"HEAD_PIC\" TEXT," + // 3: headPic
                "\"TEL\" INTEGER NOT NULL ," + // 4: tel
                "\"TOTAL_COIN\" INTEGER NOT NULL ," + // 5: totalCoin
                "\"BOOK_COIN\" INTEGER NOT NULL ," + // 6: bookCoin
                "\"LOGIN_TYPE\" INTEGER NOT NULL );"); // 7: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // The statement may be reused across entities, so old bindings are cleared first. A null
        // string field is then left unbound and stored as NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }

        // Int fields are always bound, matching their NOT NULL columns. Parameter n holds column
        // n-1; for example, gender at ordinal 2 is parameter 3.
        stmt.bindLong(3, entity.getGender());

        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }

        stmt.bindLong(5, entity.getTel());

        stmt.bindLong(6, entity.getTotalCoin());

        stmt.bindLong(7, entity.getBookCoin());

        stmt.bindLong(8, entity.getLoginType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // The raw Android statement is wrapped so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset, so a query that places these columns after
        // others passes the index of ID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are tested with isNull so they come back as null. INTEGER columns
        // are read directly because the table forbids NULL there.
        UserInfoBean entity = new UserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickName
            cursor.getInt(offset + 2), // gender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headPic
            cursor.getInt(offset + 4), // tel
            cursor.getInt(offset + 5), // totalCoin
            cursor.getInt(offset + 6), // bookCoin
            cursor.getInt(offset + 7) // loginType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.getInt(offset + 2));
        entity.setHeadPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTel(cursor.getInt(offset + 4));
        entity.setTotalCoin(cursor.getInt(offset + 5));
        entity.setBookCoin(cursor.getInt(offset + 6));
        entity.setLoginType(cursor.getInt(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The key is the entity's own id, not the SQLite rowId, so an insert leaves the key
        // unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(UserInfoBean entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
