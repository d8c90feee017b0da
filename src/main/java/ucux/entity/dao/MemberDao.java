package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.relation.contact.Member;

/**
 * DAO for table "MEMBER" (greenDAO's form).
 */
public class MemberDao extends AbstractDao<Member, Long> {

    public static final String TABLENAME = "MEMBER";

    /** Properties of entity Member: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property MID = new Property(0, long.class, "MID", true, "MID");
        public final static Property GID = new Property(1, long.class, "GID", false, "GID");
        public final static Property UID = new Property(2, long.class, "UID", false, "UID");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property Role = new Property(4, int.class, "Role", false, "ROLE");
    }

    public MemberDao(DaoConfig config) {
        super(config);
    }

    public MemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER\" (" +
                "\"MID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: MID
                "\"GID\" INTEGER NOT NULL ," + // 1: GID
                "\"UID\" INTEGER NOT NULL ," + // 2: UID
                "\"NAME\" TEXT," + // 3: Name
                "\"ROLE\" INTEGER NOT NULL );"); // 4: Role
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Member entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMID());
        stmt.bindLong(2, entity.getGID());
        stmt.bindLong(3, entity.getUID());
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
        stmt.bindLong(5, entity.getRole());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Member entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMID());
        stmt.bindLong(2, entity.getGID());
        stmt.bindLong(3, entity.getUID());
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
        stmt.bindLong(5, entity.getRole());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public Member readEntity(Cursor cursor, int offset) {
        return new Member( //
                cursor.getLong(offset + 0), // MID
                cursor.getLong(offset + 1), // GID
                cursor.getLong(offset + 2), // UID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
                cursor.getInt(offset + 4) // Role
        );
    }

    @Override
    public void readEntity(Cursor cursor, Member entity, int offset) {
        entity.setMID(cursor.getLong(offset + 0));
        entity.setGID(cursor.getLong(offset + 1));
        entity.setUID(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Member entity, long rowId) {
        entity.setMID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Member entity) {
        if (entity != null) {
            return entity.getMID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Member entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
