package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.msg.CloudMessage;

/**
 * DAO for table "CLOUD_MESSAGE" (greenDAO's form).
 */
public class CloudMessageDao extends AbstractDao<CloudMessage, Long> {

    public static final String TABLENAME = "CLOUD_MESSAGE";

    /** Properties of entity CloudMessage: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SDID = new Property(1, long.class, "SDID", false, "SDID");
        public final static Property Content = new Property(2, String.class, "Content", false, "CONTENT");
        public final static Property Date = new Property(3, java.util.Date.class, "Date", false, "DATE");
    }

    public CloudMessageDao(DaoConfig config) {
        super(config);
    }

    public CloudMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"SDID\" INTEGER NOT NULL ," + // 1: SDID
                "\"CONTENT\" TEXT," + // 2: Content
                "\"DATE\" INTEGER);"); // 3: Date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudMessage entity) {
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getSDID());
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(3, Content);
        }
        java.util.Date Date = entity.getDate();
        if (Date != null) {
            stmt.bindLong(4, Date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudMessage entity) {
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getSDID());
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(3, Content);
        }
        java.util.Date Date = entity.getDate();
        if (Date != null) {
            stmt.bindLong(4, Date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CloudMessage readEntity(Cursor cursor, int offset) {
        CloudMessage entity = new CloudMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.getLong(offset + 1), // SDID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Content
                cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // Date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudMessage entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSDID(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(CloudMessage entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudMessage entity) {
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudMessage entity) {
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
