/*
 * Defines the database schema and its lifecycle: it lists every table's DAO, creates or drops all
 * of their tables in one call, and builds AppDaoSession objects that share one per-DAO config map.
 * The constructor must run before any session exists, because newSession hands over the
 * daoConfigMap that the registerDaoClass calls fill. OpenHelper ties table creation to the
 * open-helper callback for a new database file. DevOpenHelper answers a version change by dropping
 * and recreating every table, which loses all stored rows. Adding a table means touching
 * createAllTables, dropAllTables and the constructor together.
 */
package free.xs.hx.model.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and hands out AppDaoSession.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this number on when opening the database; a stored database with a
     * lower number triggers onUpgrade. It must be raised whenever any table layout below changes.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO runs its own CREATE TABLE statement. A DAO missing from this list gets no
        // table, and its first query fails with a missing-table error.
        AuthorBeanDao.createTable(db, ifNotExists);
        BookChapterBeanDao.createTable(db, ifNotExists);
        BookCommentBeanDao.createTable(db, ifNotExists);
        BookHelpfulBeanDao.createTable(db, ifNotExists);
        BookHelpsBeanDao.createTable(db, ifNotExists);
        BookRecordBeanDao.createTable(db, ifNotExists);
        BookShelfRecordBeanDao.createTable(db, ifNotExists);
        CollBookBeanDao.createTable(db, ifNotExists);
        CollectReportBeanDao.createTable(db, ifNotExists);
        CommentBookBeanDao.createTable(db, ifNotExists);
        DownloadTaskBeanDao.createTable(db, ifNotExists);
        ReadRecordDao.createTable(db, ifNotExists);
        ReviewBookBeanDao.createTable(db, ifNotExists);
        SearchRecordBeanDao.createTable(db, ifNotExists);
        SynchroRecordBeanDao.createTable(db, ifNotExists);
        TxtBookmarkBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Called with ifExists true from DevOpenHelper, so a database lacking some of these tables
        // still drops the rest without an error.
        AuthorBeanDao.dropTable(db, ifExists);
        BookChapterBeanDao.dropTable(db, ifExists);
        BookCommentBeanDao.dropTable(db, ifExists);
        BookHelpfulBeanDao.dropTable(db, ifExists);
        BookHelpsBeanDao.dropTable(db, ifExists);
        BookRecordBeanDao.dropTable(db, ifExists);
        BookShelfRecordBeanDao.dropTable(db, ifExists);
        CollBookBeanDao.dropTable(db, ifExists);
        CollectReportBeanDao.dropTable(db, ifExists);
        CommentBookBeanDao.dropTable(db, ifExists);
        DownloadTaskBeanDao.dropTable(db, ifExists);
        ReadRecordDao.dropTable(db, ifExists);
        ReviewBookBeanDao.dropTable(db, ifExists);
        SearchRecordBeanDao.dropTable(db, ifExists);
        SynchroRecordBeanDao.dropTable(db, ifExists);
        TxtBookmarkBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database adapter, so both constructors share
        // the registration below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super stores db and the version; each registerDaoClass call then builds that DAO's
        // DaoConfig, read from its Properties class, into daoConfigMap.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AuthorBeanDao.class);
        registerDaoClass(BookChapterBeanDao.class);
        registerDaoClass(BookCommentBeanDao.class);
        registerDaoClass(BookHelpfulBeanDao.class);
        registerDaoClass(BookHelpsBeanDao.class);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(BookShelfRecordBeanDao.class);
        registerDaoClass(CollBookBeanDao.class);
        registerDaoClass(CollectReportBeanDao.class);
        registerDaoClass(CommentBookBeanDao.class);
        registerDaoClass(DownloadTaskBeanDao.class);
        registerDaoClass(ReadRecordDao.class);
        registerDaoClass(ReviewBookBeanDao.class);
        registerDaoClass(SearchRecordBeanDao.class);
        registerDaoClass(SynchroRecordBeanDao.class);
        registerDaoClass(TxtBookmarkBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
    }

    public AppDaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session returns the
        // same cached object rather than a new copy.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AppDaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get fresh objects
        // on every load.
        return new AppDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is passed on so the helper can compare it with the version stored in
            // the database file.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All tables are dropped and onCreate recreates them empty, so every stored row is
            // lost on any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
