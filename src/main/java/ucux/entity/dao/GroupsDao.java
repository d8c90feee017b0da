package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.relation.contact.Groups;

/**
 * DAO for table "GROUPS" (greenDAO's form).
 */
public class GroupsDao extends AbstractDao<Groups, Long> {

    public static final String TABLENAME = "GROUPS";

    /** Properties of entity Groups: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property GID = new Property(0, long.class, "GID", true, "GID");
        public final static Property PGID = new Property(1, long.class, "PGID", false, "PGID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Head = new Property(3, String.class, "Head", false, "HEAD");
        public final static Property Desc = new Property(4, String.class, "Desc", false, "DESC");
        public final static Property GType = new Property(5, int.class, "GType", false, "GTYPE");
    }

    public GroupsDao(DaoConfig config) {
        super(config);
    }

    public GroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUPS\" (" +
                "\"GID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: GID
                "\"PGID\" INTEGER NOT NULL ," + // 1: PGID
                "\"NAME\" TEXT," + // 2: Name
                "\"HEAD\" TEXT," + // 3: Head
                "\"DESC\" TEXT," + // 4: Desc
                "\"GTYPE\" INTEGER NOT NULL );"); // 5: GType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Groups entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGID());
        stmt.bindLong(2, entity.getPGID());
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
        String Head = entity.getHead();
        if (Head != null) {
            stmt.bindString(4, Head);
        }
        String Desc = entity.getDesc();
        if (Desc != null) {
            stmt.bindString(5, Desc);
        }
        stmt.bindLong(6, entity.getGType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Groups entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGID());
        stmt.bindLong(2, entity.getPGID());
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
        String Head = entity.getHead();
        if (Head != null) {
            stmt.bindString(4, Head);
        }
        String Desc = entity.getDesc();
        if (Desc != null) {
            stmt.bindString(5, Desc);
        }
        stmt.bindLong(6, entity.getGType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public Groups readEntity(Cursor cursor, int offset) {
        Groups entity = new Groups( //
                cursor.getLong(offset + 0), // GID
                cursor.getLong(offset + 1), // PGID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Head
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Desc
                cursor.getInt(offset + 5) // GType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Groups entity, int offset) {
        entity.setGID(cursor.getLong(offset + 0));
        entity.setPGID(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHead(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Groups entity, long rowId) {
        entity.setGID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Groups entity) {
        if (entity != null) {
            return entity.getGID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Groups entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
