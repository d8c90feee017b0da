/*
 * Maps ADResponse objects to rows of the ADRESPONSE table and back, so that greenDAO's AbstractDao
 * can insert, update, load and delete them. The nine Properties, the column list in createTable,
 * the bind positions in bindValues and the cursor offsets in readEntity all follow one order, so a
 * column that is added or moved must change in all four places. The key is a nullable Long on an
 * AUTOINCREMENT _id column. When an entity is inserted with a null Id, SQLite assigns the key, and
 * updateKeyAfterInsert writes it back into the entity.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.*;
import org.greenrobot.greendao.database.*;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.common.ADResponse;

import static ucux.entity.dao.DaoUtil.*;

/** DAO for table "ADRESPONSE" (greenDAO's form). */
public class ADResponseDao extends AbstractDao<ADResponse, Long> {

    public static final String TABLENAME = "ADRESPONSE";

    /**
     * These column descriptors are used to build query conditions. The first argument of each is
     * the ordinal that readEntity adds to the cursor offset, and only Id is flagged as the primary
     * key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property ADID = new Property(1, long.class, "ADID", false, "ADID");
        public final static Property ADSpaceID = new Property(2, long.class, "ADSpaceID", false, "ADSPACE_ID");
        public final static Property UID = new Property(3, long.class, "UID", false, "UID");
        public final static Property DevID = new Property(4, String.class, "DevID", false, "DEV_ID");
        public final static Property OpType = new Property(5, int.class, "OpType", false, "OP_TYPE");
        public final static Property Cnt = new Property(6, int.class, "Cnt", false, "CNT");
        public final static Property CreateDate = new Property(7, java.util.Date.class, "CreateDate", false, "CREATE_DATE");
        public final static Property IsUpload = new Property(8, boolean.class, "IsUpload", false, "IS_UPLOAD");
    }

    public ADResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME, "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ADID\" INTEGER NOT NULL ," +
                "\"ADSPACE_ID\" INTEGER NOT NULL ,\"UID\" INTEGER NOT NULL ,\"DEV_ID\" TEXT," +
                "\"OP_TYPE\" INTEGER NOT NULL ,\"CNT\" INTEGER NOT NULL ,\"CREATE_DATE\" INTEGER," +
                "\"IS_UPLOAD\" INTEGER NOT NULL ");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ADResponse entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared first.
        // A null Id, DevID or CreateDate is then skipped by bind and stays NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
        bind(stmt, 1, entity.Id);
        stmt.bindLong(2, entity.ADID);
        stmt.bindLong(3, entity.ADSpaceID);
        stmt.bindLong(4, entity.UID);
        bind(stmt, 5, entity.DevID);
        stmt.bindLong(6, entity.OpType);
        stmt.bindLong(7, entity.Cnt);
        // Dates are stored as epoch milliseconds in an INTEGER column, and date() in readEntity
        // turns them back into a Date.
        bind(stmt, 8, entity.CreateDate);
        // Booleans are stored as 1 or 0, and readEntity reads them back with getShort != 0.
        stmt.bindLong(9, entity.IsUpload ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ADResponse entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, so a row without a key reads back with a null Id.
        return longOrNull(cursor, offset);
    }

    @Override
    public ADResponse readEntity(Cursor cursor, int offset) {
        ADResponse entity = new ADResponse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ADResponse entity, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, CREATE_DATE is cursor
        // column 7, while bindValues bound it at statement position 8, because statement bindings
        // count from 1.
        entity.Id = longOrNull(cursor, offset);
        entity.ADID = cursor.getLong(offset + 1);
        entity.ADSpaceID = cursor.getLong(offset + 2);
        entity.UID = cursor.getLong(offset + 3);
        entity.DevID = string(cursor, offset + 4);
        entity.OpType = cursor.getInt(offset + 5);
        entity.Cnt = cursor.getInt(offset + 6);
        entity.CreateDate = date(cursor, offset + 7);
        entity.IsUpload = cursor.getShort(offset + 8) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(ADResponse entity, long rowId) {
        // The _id column is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, so the
        // rowId returned by the insert is the new key.
        entity.Id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ADResponse entity) {
        return entity != null ? entity.Id : null;
    }

    @Override
    public boolean hasKey(ADResponse entity) {
        return entity.Id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
