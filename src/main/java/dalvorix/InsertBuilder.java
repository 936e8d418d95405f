package dalvorix;

import android.content.ContentValues;

/**
 * Collects the columns of one INSERT; the values go in as parameters. A null value leaves its
 * column out, so the row stores NULL there.
 */
public final class InsertBuilder {
    public final String table;
    public final ContentValues values = new ContentValues();

    public InsertBuilder(String table) {
        this.table = table;
    }

    public final void putString(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    public final void putLong(String key, Long value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    public final void putDouble(String key, Double value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    /**
     * Returns the new row id. A constraint violation is thrown as SQLiteConstraintException.
     */
    public final int insert(DatabaseHelper helper) {
        return (int) helper.getWritableDatabase().insertOrThrow(table, null, values);
    }
}
