package ucux.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.session.sd.AppSD;

/**
 * DAO for table "APP_SD" (greenDAO's form).
 */
public class AppSDDao extends AbstractDao<AppSD, Long> {

    public static final String TABLENAME = "APP_SD";

    /** Properties of entity AppSD: can be used for QueryBuilder and for referencing column names. */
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

    public AppSDDao(DaoConfig config) {
        super(config);
    }

    public AppSDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_SD\" (" +
                "\"SDID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: SDID
                "\"NAME\" TEXT," + // 1: Name
                "\"SDTYPE\" INTEGER NOT NULL ," + // 2: SDType
                "\"BID\" INTEGER NOT NULL ," + // 3: BID
                "\"DESC\" TEXT," + // 4: Desc
                "\"DATE\" INTEGER," + // 5: Date
                "\"CUS_DATE\" INTEGER," + // 6: CusDate
                "\"SDWARN\" INTEGER NOT NULL ," + // 7: SDWarn
                "\"UN_READ_CNT\" INTEGER NOT NULL ," + // 8: UnReadCnt
                "\"SNO\" INTEGER NOT NULL ," + // 9: SNO
                "\"FOLLOW_ST\" INTEGER NOT NULL );"); // 10: FollowST
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_SD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppSD entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSDID());
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        stmt.bindLong(3, entity.getSDType());
        stmt.bindLong(4, entity.getBID());
        String Desc = entity.getDesc();
        if (Desc != null) {
            stmt.bindString(5, Desc);
        }
        java.util.Date Date = entity.getDate();
        if (Date != null) {
            stmt.bindLong(6, Date.getTime());
        }
        java.util.Date CusDate = entity.getCusDate();
        if (CusDate != null) {
            stmt.bindLong(7, CusDate.getTime());
        }
        stmt.bindLong(8, entity.getSDWarn() ? 1L : 0L);
        stmt.bindLong(9, entity.getUnReadCnt());
        stmt.bindLong(10, entity.getSNO());
        stmt.bindLong(11, entity.getFollowST());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppSD entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSDID());
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        stmt.bindLong(3, entity.getSDType());
        stmt.bindLong(4, entity.getBID());
        String Desc = entity.getDesc();
        if (Desc != null) {
            stmt.bindString(5, Desc);
        }
        java.util.Date Date = entity.getDate();
        if (Date != null) {
            stmt.bindLong(6, Date.getTime());
        }
        java.util.Date CusDate = entity.getCusDate();
        if (CusDate != null) {
            stmt.bindLong(7, CusDate.getTime());
        }
        stmt.bindLong(8, entity.getSDWarn() ? 1L : 0L);
        stmt.bindLong(9, entity.getUnReadCnt());
        stmt.bindLong(10, entity.getSNO());
        stmt.bindLong(11, entity.getFollowST());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public AppSD readEntity(Cursor cursor, int offset) {
        AppSD entity = new AppSD( //
                cursor.getLong(offset + 0), // SDID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
                cursor.getInt(offset + 2), // SDType
                cursor.getLong(offset + 3), // BID
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Desc
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // Date
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // CusDate
                cursor.getShort(offset + 7) != 0, // SDWarn
                cursor.getInt(offset + 8), // UnReadCnt
                cursor.getInt(offset + 9), // SNO
                cursor.getInt(offset + 10) // FollowST
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppSD entity, int offset) {
        entity.setSDID(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSDType(cursor.getInt(offset + 2));
        entity.setBID(cursor.getLong(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setCusDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setSDWarn(cursor.getShort(offset + 7) != 0);
        entity.setUnReadCnt(cursor.getInt(offset + 8));
        entity.setSNO(cursor.getInt(offset + 9));
        entity.setFollowST(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppSD entity, long rowId) {
        entity.setSDID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppSD entity) {
        if (entity != null) {
            return entity.getSDID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppSD entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
