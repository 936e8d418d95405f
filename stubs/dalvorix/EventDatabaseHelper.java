package dalvorix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the datatransport event store's database helper (datatransport is not on the class path).
 */
public final class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final int schemaVersion = 1;

    public EventDatabaseHelper(final int version, final Context context, final String name) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
