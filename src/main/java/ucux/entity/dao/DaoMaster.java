/*
 * Registers all eight DAO classes with greenDAO under schema version 1, creates or drops their
 * tables in one pass, and opens DaoSessions over the shared per-DAO configurations. DevOpenHelper
 * connects this to Android's database lifecycle. On first open it creates every table, and on any
 * version change it drops and recreates them, which discards all stored rows.
 */
package ucux.entity.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the app's DAOs (greenDAO's form): creates the tables and opens sessions. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Passing false for ifNotExists makes CREATE TABLE fail on a table that already exists.
     * onCreate relies on this, since it runs only on an empty database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppSDDao.createTable(db, ifNotExists);
        GroupsDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
        CloudMessageDao.createTable(db, ifNotExists);
        PMSessionResultDao.createTable(db, ifNotExists);
        ADDao.createTable(db, ifNotExists);
        ADResponseDao.createTable(db, ifNotExists);
        MemberDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AppSDDao.dropTable(db, ifExists);
        GroupsDao.dropTable(db, ifExists);
        SystemMessageDao.dropTable(db, ifExists);
        CloudMessageDao.dropTable(db, ifExists);
        PMSessionResultDao.dropTable(db, ifExists);
        ADDao.dropTable(db, ifExists);
        ADResponseDao.dropTable(db, ifExists);
        MemberDao.dropTable(db, ifExists);
    }

    /**
     * Each registered class gets one DaoConfig in daoConfigMap. DaoSession looks up exactly these
     * eight classes, so a DAO added here must also be added there.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppSDDao.class);
        registerDaoClass(GroupsDao.class);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(CloudMessageDao.class);
        registerDaoClass(PMSessionResultDao.class);
        registerDaoClass(ADDao.class);
        registerDaoClass(ADResponseDao.class);
        registerDaoClass(MemberDao.class);
    }

    /**
     * This uses the Session identity scope, so within one session, loading the same key twice
     * returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open, drops and recreates them on a schema change. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Passing ifExists true lets the drop succeed even if some tables are missing. The
            // tables are then recreated empty, so upgrading from any other version loses all data.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
