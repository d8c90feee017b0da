/*
 * Maps Groups objects to rows of the six-column GROUPS table through the entity's getters and
 * setters. GID is a primitive long primary key supplied by the entity, so it is never generated
 * and hasKey is unsupported. PGID and GType are NOT NULL, while Name, Head and Desc are nullable
 * text. The Properties ordinals, the column list in createTable, the bind positions and the cursor
 * offsets follow one order, which must be kept in step.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.*;
import org.greenrobot.greendao.database.*;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.relation.contact.Groups;

import static ucux.entity.dao.DaoUtil.*;

/** DAO for table "GROUPS" (greenDAO's form). */
public class GroupsDao extends AbstractDao<Groups, Long> {

    public static final String TABLENAME = "GROUPS";

    /**
     * Only GID is flagged as the key. Each ordinal is the offset that readEntity adds to the
     * cursor position.
     */
    public static class Properties {
        public final static Property GID = new Property(0, long.class, "GID", true, "GID");
        public final static Property PGID = new Property(1, long.class, "PGID", false, "PGID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Head = new Property(3, String.class, "Head", false, "HEAD");
        public final static Property Desc = new Property(4, String.class, "Desc", false, "DESC");
        public final static Property GType = new Property(5, int.class, "GType", false, "GTYPE");
    }

    public GroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME, "\"GID\" INTEGER PRIMARY KEY NOT NULL ,\"PGID\" INTEGER NOT NULL ,\"NAME\" TEXT," +
                "\"HEAD\" TEXT,\"DESC\" TEXT,\"GTYPE\" INTEGER NOT NULL ");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Groups entity) {
        // Bindings are cleared so that a null Name, Head or Desc becomes NULL instead of the value
        // from the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGID());
        stmt.bindLong(2, entity.getPGID());
        bind(stmt, 3, entity.getName());
        bind(stmt, 4, entity.getHead());
        bind(stmt, 5, entity.getDesc());
        stmt.bindLong(6, entity.getGType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Groups entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // GID is NOT NULL, so it is read straight as a long with no null check.
        return cursor.getLong(offset);
    }

    @Override
    public Groups readEntity(Cursor cursor, int offset) {
        Groups entity = new Groups();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Groups entity, int offset) {
        // With offset 0, HEAD is cursor column 3 but was bound at statement position 4, because
        // bindings count from 1.
        entity.setGID(cursor.getLong(offset));
        entity.setPGID(cursor.getLong(offset + 1));
        entity.setName(string(cursor, offset + 2));
        entity.setHead(string(cursor, offset + 3));
        entity.setDesc(string(cursor, offset + 4));
        entity.setGType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Groups entity, long rowId) {
        // GID is an INTEGER PRIMARY KEY and so SQLite's rowid. The rowId after insert therefore
        // equals the GID that was bound.
        entity.setGID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Groups entity) {
        return entity != null ? entity.getGID() : null;
    }

    @Override
    public boolean hasKey(Groups entity) {
        // Always throws UnsupportedOperationException, because a primitive long key has no unset
        // value to test.
        throw new UnsupportedOperationException("The key is never null");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
