/*
 * Maps CloudMessage objects to the two-column CLOUD_MESSAGE table. The key is a nullable Long on
 * an AUTOINCREMENT _id column. A message inserted with a null ID is given its key by SQLite, and
 * updateKeyAfterInsert writes that key back into the entity's public ID field. SDID is stored as a
 * plain NOT NULL integer column.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.*;
import org.greenrobot.greendao.database.*;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.msg.CloudMessage;

import static ucux.entity.dao.DaoUtil.*;

/** DAO for table "CLOUD_MESSAGE" (greenDAO's form). */
public class CloudMessageDao extends AbstractDao<CloudMessage, Long> {

    public static final String TABLENAME = "CLOUD_MESSAGE";

    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SDID = new Property(1, long.class, "SDID", false, "SDID");
    }

    public CloudMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME, "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SDID\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudMessage entity) {
        // Bindings are cleared because the statement is reused. A null ID then stays unbound, so
        // SQLite generates the key on insert.
        stmt.clearBindings();
        bind(stmt, 1, entity.ID);
        stmt.bindLong(2, entity.SDID);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads back as a null ID rather than 0.
        return longOrNull(cursor, offset);
    }

    @Override
    public CloudMessage readEntity(Cursor cursor, int offset) {
        CloudMessage entity = new CloudMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudMessage entity, int offset) {
        // With offset 0, the key is cursor column 0 and SDID is cursor column 1. These match
        // statement positions 1 and 2 in bindValues.
        entity.ID = longOrNull(cursor, offset);
        entity.SDID = cursor.getLong(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(CloudMessage entity, long rowId) {
        // The _id column is SQLite's rowid, so the rowId from the insert is the generated key.
        entity.ID = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CloudMessage entity) {
        return entity != null ? entity.ID : null;
    }

    @Override
    public boolean hasKey(CloudMessage entity) {
        return entity.ID != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
