/*
 * Gathers the table and binding helpers that every DAO imports statically. It builds CREATE and
 * DROP statements from a quoted table name, binds nullable Long, String and Date values only when
 * they are present, and reads nullable columns back as null.
 */
package ucux.entity.dao;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.Date;

/** What the DAOs share: table creation and dropping, null-checked binding and reading. */
final class DaoUtil {

    /**
     * For example, create(db, true, "GROUPS", cols) runs CREATE TABLE IF NOT EXISTS "GROUPS"
     * (cols);. The column text is inserted exactly as given.
     */
    static void create(Database db, boolean ifNotExists, String table, String columns) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (" + columns + ");");
    }

    static void drop(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    /**
     * A null value is left unbound. After clearBindings, this leaves the parameter NULL.
     */
    static void bind(DatabaseStatement stmt, int index, Long value) {
        if (value != null) stmt.bindLong(index, value);
    }

    static void bind(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    static void bind(DatabaseStatement stmt, int index, Date value) {
        // Dates are bound as epoch milliseconds from getTime().
        if (value != null) stmt.bindLong(index, value.getTime());
    }

    static Long longOrNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Date date(Cursor cursor, int index) {
        // A NULL column gives null instead of a Date at the epoch.
        return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
    }
}
