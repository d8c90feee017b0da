/*
 * Maps AD objects to rows of table "AD" for greenDAO. Properties fixes each field's column ordinal
 * and name, createTable builds the matching schema, and bindValues and readEntity copy the fields
 * in that same order. ADID is the primary key column "_id", so an insert writes the new row id
 * back into it. Only the text and date columns may hold null.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.*;
import org.greenrobot.greendao.database.*;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.common.AD;

import static ucux.entity.dao.DaoUtil.*;

/** DAO for table "AD" (greenDAO's form). */
public class ADDao extends AbstractDao<AD, Long> {

    public static final String TABLENAME = "AD";

    /**
     * Ordinals 0 to 10 must match both the column order in createTable and the cursor offsets in
     * readEntity.
     */
    public static class Properties {
        public final static Property ADID = new Property(0, long.class, "ADID", true, "_id");
        public final static Property ADSpaceID = new Property(1, long.class, "ADSpaceID", false, "ADSPACE_ID");
        public final static Property TypeID = new Property(2, int.class, "TypeID", false, "TYPE_ID");
        public final static Property SNO = new Property(3, int.class, "SNO", false, "SNO");
        public final static Property Thumb = new Property(4, String.class, "Thumb", false, "THUMB");
        public final static Property ViewUrl = new Property(5, String.class, "ViewUrl", false, "VIEW_URL");
        public final static Property ClickUrl = new Property(6, String.class, "ClickUrl", false, "CLICK_URL");
        public final static Property DeeplinkUrl = new Property(7, String.class, "DeeplinkUrl", false, "DEEPLINK_URL");
        public final static Property LinkUrl = new Property(8, String.class, "LinkUrl", false, "LINK_URL");
        public final static Property Start = new Property(9, java.util.Date.class, "Start", false, "START");
        public final static Property End = new Property(10, java.util.Date.class, "End", false, "END");
    }

    public ADDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only the four numeric columns are NOT NULL. Start and End are stored as INTEGER, so the
        // date helpers convert them both ways.
        create(db, ifNotExists, TABLENAME, "\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"ADSPACE_ID\" INTEGER NOT NULL ," +
                "\"TYPE_ID\" INTEGER NOT NULL ,\"SNO\" INTEGER NOT NULL ,\"THUMB\" TEXT," +
                "\"VIEW_URL\" TEXT,\"CLICK_URL\" TEXT,\"DEEPLINK_URL\" TEXT,\"LINK_URL\" TEXT," +
                "\"START\" INTEGER,\"END\" INTEGER");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AD entity) {
        // Clears any earlier bindings so that a reused statement carries no value from a previous
        // entity.
        stmt.clearBindings();
        // SQLite bind indexes start at 1, so property n binds at n + 1. For example, End is
        // property 10 and binds at 11.
        stmt.bindLong(1, entity.ADID);
        stmt.bindLong(2, entity.ADSpaceID);
        stmt.bindLong(3, entity.TypeID);
        stmt.bindLong(4, entity.SNO);
        bind(stmt, 5, entity.Thumb);
        bind(stmt, 6, entity.ViewUrl);
        bind(stmt, 7, entity.ClickUrl);
        bind(stmt, 8, entity.DeeplinkUrl);
        bind(stmt, 9, entity.LinkUrl);
        bind(stmt, 10, entity.Start);
        bind(stmt, 11, entity.End);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AD entity) {
        // Wraps the platform statement so that both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at the given offset, matching ADID's ordinal 0.
        return cursor.getLong(offset);
    }

    @Override
    public AD readEntity(Cursor cursor, int offset) {
        AD entity = new AD();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AD entity, int offset) {
        // Reads each column at offset plus the property's ordinal, so rows read after other
        // columns still line up. For example, offset 5 puts End at cursor column 15.
        entity.ADID = cursor.getLong(offset);
        entity.ADSpaceID = cursor.getLong(offset + 1);
        entity.TypeID = cursor.getInt(offset + 2);
        entity.SNO = cursor.getInt(offset + 3);
        entity.Thumb = string(cursor, offset + 4);
        entity.ViewUrl = string(cursor, offset + 5);
        entity.ClickUrl = string(cursor, offset + 6);
        entity.DeeplinkUrl = string(cursor, offset + 7);
        entity.LinkUrl = string(cursor, offset + 8);
        entity.Start = date(cursor, offset + 9);
        entity.End = date(cursor, offset + 10);
    }

    @Override
    protected final Long updateKeyAfterInsert(AD entity, long rowId) {
        // Stores the new row id as the ad's ID, so an inserted ad keeps the key the database gave
        // it.
        entity.ADID = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AD entity) {
        // Returns null only for a null entity. ADID is a primitive, so an unsaved ad reports 0.
        return entity != null ? entity.ADID : null;
    }

    @Override
    public boolean hasKey(AD entity) {
        throw new UnsupportedOperationException("The key is never null");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
