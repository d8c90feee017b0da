/*
 * Maps PMSessionResult objects to the two-column PMSESSION_RESULT table. The key is a nullable
 * Long on an AUTOINCREMENT _id column, and BID is a NOT NULL integer. A result inserted with a
 * null ID gets its key from SQLite, and updateKeyAfterInsert copies that key back into the public
 * ID field.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.*;
import org.greenrobot.greendao.database.*;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.msg.PMSessionResult;

import static ucux.entity.dao.DaoUtil.*;

/** DAO for table "PMSESSION_RESULT" (greenDAO's form). */
public class PMSessionResultDao extends AbstractDao<PMSessionResult, Long> {

    public static final String TABLENAME = "PMSESSION_RESULT";

    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property BID = new Property(1, long.class, "BID", false, "BID");
    }

    public PMSessionResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME, "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"BID\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PMSessionResult entity) {
        // Clearing the bindings leaves a null ID unbound, so the insert lets SQLite assign the
        // key.
        stmt.clearBindings();
        bind(stmt, 1, entity.ID);
        stmt.bindLong(2, entity.BID);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PMSessionResult entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null, which hasKey then reports as having no key.
        return longOrNull(cursor, offset);
    }

    @Override
    public PMSessionResult readEntity(Cursor cursor, int offset) {
        PMSessionResult entity = new PMSessionResult();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PMSessionResult entity, int offset) {
        // With offset 0, ID is cursor column 0 and BID is cursor column 1. These match statement
        // positions 1 and 2.
        entity.ID = longOrNull(cursor, offset);
        entity.BID = cursor.getLong(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(PMSessionResult entity, long rowId) {
        // _id is SQLite's rowid, so the rowId returned by the insert is the new key.
        entity.ID = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PMSessionResult entity) {
        return entity != null ? entity.ID : null;
    }

    @Override
    public boolean hasKey(PMSessionResult entity) {
        return entity.ID != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
