/*
 * Maps AppSD objects to rows of the APP_SD table through the entity's getters and setters. SDID is
 * a primitive long primary key declared NOT NULL, so each row's key comes from the entity rather
 * than being generated, and hasKey cannot be answered. The Properties ordinals, the column list in
 * createTable, the bind positions in bindValues and the cursor offsets in readEntity share one
 * order of eleven columns, and any change must be made in all four together.
 */
package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.*;
import org.greenrobot.greendao.database.*;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.sd.AppSD;

import static ucux.entity.dao.DaoUtil.*;

/** DAO for table "APP_SD" (greenDAO's form). */
public class AppSDDao extends AbstractDao<AppSD, Long> {

    public static final String TABLENAME = "APP_SD";

    /**
     * Only SDID is flagged as the key. Each ordinal is the offset that readEntity adds to find
     * that column in a cursor.
     */
    public static class Properties {
        public final static Property SDID = new Property(0, long.class, "SDID", true, "SDID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property SDType = new Property(2, int.class, "SDType", false, "SDTYPE");
        public final static Property BID = new Property(3, long.class, "BID", false, "BID");
        public final static Property Desc = new Property(4, String.class, "Desc", false, "DESC");
        public final static Property Date = new Property(5, java.util.Date.class, "Date", false, "DATE");
        public final static Property CusDate = new Property(6, java.util.Date.class, "CusDate", false, "CUS_DATE");
        public final static Property SDWarn = new Property(7, boolean.class, "SDWarn", false, "SDWARN");
        public final static Property UnReadCnt = new Property(8, int.class, "UnReadCnt", false, "UN_READ_CNT");
        public final static Property SNO = new Property(9, int.class, "SNO", false, "SNO");
        public final static Property FollowST = new Property(10, int.class, "FollowST", false, "FOLLOW_ST");
    }

    public AppSDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME, "\"SDID\" INTEGER PRIMARY KEY NOT NULL ,\"NAME\" TEXT," +
                "\"SDTYPE\" INTEGER NOT NULL ,\"BID\" INTEGER NOT NULL ,\"DESC\" TEXT," +
                "\"DATE\" INTEGER,\"CUS_DATE\" INTEGER,\"SDWARN\" INTEGER NOT NULL ," +
                "\"UN_READ_CNT\" INTEGER NOT NULL ,\"SNO\" INTEGER NOT NULL ," +
                "\"FOLLOW_ST\" INTEGER NOT NULL ");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppSD entity) {
        // Bindings are cleared before each entity. A null Name, Desc, Date or CusDate is then left
        // unbound and becomes NULL, rather than repeating the value from the previous row.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSDID());
        bind(stmt, 2, entity.getName());
        stmt.bindLong(3, entity.getSDType());
        stmt.bindLong(4, entity.getBID());
        bind(stmt, 5, entity.getDesc());
        // Both dates are stored as epoch milliseconds. A null Date reads back as null through
        // date(), not as the epoch.
        bind(stmt, 6, entity.getDate());
        bind(stmt, 7, entity.getCusDate());
        // SDWarn is stored as 1 or 0 and restored in readEntity with getShort != 0.
        stmt.bindLong(8, entity.getSDWarn() ? 1L : 0L);
        stmt.bindLong(9, entity.getUnReadCnt());
        stmt.bindLong(10, entity.getSNO());
        stmt.bindLong(11, entity.getFollowST());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppSD entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read directly as a long, without the null check
        // that the AUTOINCREMENT tables use.
        return cursor.getLong(offset);
    }

    @Override
    public AppSD readEntity(Cursor cursor, int offset) {
        AppSD entity = new AppSD();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppSD entity, int offset) {
        // Columns are read at offset plus ordinal. With offset 0, UN_READ_CNT is cursor column 8
        // but was bound at statement position 9, because bindings count from 1.
        entity.setSDID(cursor.getLong(offset));
        entity.setName(string(cursor, offset + 1));
        entity.setSDType(cursor.getInt(offset + 2));
        entity.setBID(cursor.getLong(offset + 3));
        entity.setDesc(string(cursor, offset + 4));
        entity.setDate(date(cursor, offset + 5));
        entity.setCusDate(date(cursor, offset + 6));
        entity.setSDWarn(cursor.getShort(offset + 7) != 0);
        entity.setUnReadCnt(cursor.getInt(offset + 8));
        entity.setSNO(cursor.getInt(offset + 9));
        entity.setFollowST(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppSD entity, long rowId) {
        // SDID is an INTEGER PRIMARY KEY and therefore SQLite's rowid, so the rowId returned by
        // the insert equals the SDID that was bound. Writing it back keeps the entity and the row
        // in step.
        entity.setSDID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppSD entity) {
        return entity != null ? entity.getSDID() : null;
    }

    @Override
    public boolean hasKey(AppSD entity) {
        // Every call throws UnsupportedOperationException, because a primitive long key always
        // holds a value and has no unset state to report.
        throw new UnsupportedOperationException("The key is never null");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
