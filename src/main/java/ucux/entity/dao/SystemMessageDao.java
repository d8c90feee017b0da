/*
 * Maps SystemMessage objects to the SYSTEM_MESSAGE table, which has only an AUTOINCREMENT _id key.
 * Inserting a message with a null ID leaves the key unbound, so SQLite assigns it, and
 * updateKeyAfterInsert writes it back into the public ID field. Reads restore only that key.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.*;
import org.greenrobot.greendao.database.*;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.msg.SystemMessage;

import static ucux.entity.dao.DaoUtil.*;

/** DAO for table "SYSTEM_MESSAGE" (greenDAO's form). */
public class SystemMessageDao extends AbstractDao<SystemMessage, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE";

    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
    }

    public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME, "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
        // The bindings are cleared so that a null ID stays unbound rather than reusing the
        // previous message's ID.
        stmt.clearBindings();
        bind(stmt, 1, entity.ID);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads back as null rather than 0.
        return longOrNull(cursor, offset);
    }

    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        SystemMessage entity = new SystemMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        entity.ID = longOrNull(cursor, offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemMessage entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowId from the insert is the assigned key.
        entity.ID = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SystemMessage entity) {
        return entity != null ? entity.ID : null;
    }

    @Override
    public boolean hasKey(SystemMessage entity) {
        // A null ID means the message has no key yet. Any non-null value, including 0, counts as a
        // key.
        return entity.ID != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
