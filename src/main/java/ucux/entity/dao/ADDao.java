package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

import ucux.entity.common.AD;

/**
 * DAO for table "AD", in greenDAO's generated form.
 */
public class ADDao extends AbstractDao<AD, Long> {

    public static final String TABLENAME = "AD";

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
        public final static Property Start = new Property(9, Date.class, "Start", false, "START");
        public final static Property End = new Property(10, Date.class, "End", false, "END");
    }

    public ADDao(DaoConfig config) {
        super(config);
    }

    public ADDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ADID
                "\"ADSPACE_ID\" INTEGER NOT NULL ," + // 1: ADSpaceID
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 2: TypeID
                "\"SNO\" INTEGER NOT NULL ," + // 3: SNO
                "\"THUMB\" TEXT," + // 4: Thumb
                "\"VIEW_URL\" TEXT," + // 5: ViewUrl
                "\"CLICK_URL\" TEXT," + // 6: ClickUrl
                "\"DEEPLINK_URL\" TEXT," + // 7: DeeplinkUrl
                "\"LINK_URL\" TEXT," + // 8: LinkUrl
                "\"START\" INTEGER," + // 9: Start
                "\"END\" INTEGER);"); // 10: End
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AD entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.ADID);
        stmt.bindLong(2, entity.ADSpaceID);
        stmt.bindLong(3, entity.TypeID);
        stmt.bindLong(4, entity.SNO);
        bindString(stmt, 5, entity.Thumb);
        bindString(stmt, 6, entity.ViewUrl);
        bindString(stmt, 7, entity.ClickUrl);
        bindString(stmt, 8, entity.DeeplinkUrl);
        bindString(stmt, 9, entity.LinkUrl);
        bindDate(stmt, 10, entity.Start);
        bindDate(stmt, 11, entity.End);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AD entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindDate(DatabaseStatement stmt, int index, Date value) {
        if (value != null) {
            stmt.bindLong(index, value.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public AD readEntity(Cursor cursor, int offset) {
        AD entity = new AD();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AD entity, int offset) {
        entity.ADID = cursor.getLong(offset + 0);
        entity.ADSpaceID = cursor.getLong(offset + 1);
        entity.TypeID = cursor.getInt(offset + 2);
        entity.SNO = cursor.getInt(offset + 3);
        entity.Thumb = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.ViewUrl = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.ClickUrl = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.DeeplinkUrl = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.LinkUrl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.Start = cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9));
        entity.End = cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(AD entity, long rowId) {
        entity.ADID = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AD entity) {
        return entity != null ? entity.ADID : null;
    }

    @Override
    public boolean hasKey(AD entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
