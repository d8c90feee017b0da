/*
 * Maps Member objects, through their public fields, to rows of the five-column MEMBER table. MID
 * is a primitive long primary key taken from the entity, so keys are never generated and hasKey is
 * unsupported. GID, UID and Role are NOT NULL, and only Name may be NULL. The column order is
 * shared by Properties, createTable, bindValues and readEntity, and must be changed in all of them
 * together.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.*;
import org.greenrobot.greendao.database.*;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.relation.contact.Member;

import static ucux.entity.dao.DaoUtil.*;

/** DAO for table "MEMBER" (greenDAO's form). */
public class MemberDao extends AbstractDao<Member, Long> {

    public static final String TABLENAME = "MEMBER";

    public static class Properties {
        public final static Property MID = new Property(0, long.class, "MID", true, "MID");
        public final static Property GID = new Property(1, long.class, "GID", false, "GID");
        public final static Property UID = new Property(2, long.class, "UID", false, "UID");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property Role = new Property(4, int.class, "Role", false, "ROLE");
    }

    public MemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME, "\"MID\" INTEGER PRIMARY KEY NOT NULL ,\"GID\" INTEGER NOT NULL ," +
                "\"UID\" INTEGER NOT NULL ,\"NAME\" TEXT,\"ROLE\" INTEGER NOT NULL ");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Member entity) {
        // The statement is reused, so bindings are cleared first. A null Name then becomes NULL
        // instead of keeping the previous member's name.
        stmt.clearBindings();
        stmt.bindLong(1, entity.MID);
        stmt.bindLong(2, entity.GID);
        stmt.bindLong(3, entity.UID);
        bind(stmt, 4, entity.Name);
        stmt.bindLong(5, entity.Role);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Member entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // MID is NOT NULL, so it is read as a plain long.
        return cursor.getLong(offset);
    }

    @Override
    public Member readEntity(Cursor cursor, int offset) {
        Member entity = new Member();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Member entity, int offset) {
        // With offset 0, NAME is cursor column 3 and statement position 4, because bindings count
        // from 1.
        entity.MID = cursor.getLong(offset);
        entity.GID = cursor.getLong(offset + 1);
        entity.UID = cursor.getLong(offset + 2);
        entity.Name = string(cursor, offset + 3);
        entity.Role = cursor.getInt(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(Member entity, long rowId) {
        // MID is SQLite's rowid as an INTEGER PRIMARY KEY, so the rowId from insert is the MID
        // that was bound.
        entity.MID = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Member entity) {
        return entity != null ? entity.MID : null;
    }

    @Override
    public boolean hasKey(Member entity) {
        // Every call throws, because the primitive key always has a value.
        throw new UnsupportedOperationException("The key is never null");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
