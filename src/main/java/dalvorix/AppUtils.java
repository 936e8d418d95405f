package dalvorix;

import android.app.Activity;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.pm.ActivityInfo;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import at.mivania.util.gui.widget.WidgetScheduler;

import java.util.List;
import java.util.function.Function;

/**
 * App-wide helpers: widget registration, orientation lock, and a query run on a Room database.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Schedules the periodic refresh of each widget provider class.
     */
    public static void registerWidgets(Context context, List<? extends Class<? extends AppWidgetProvider>> widgetClasses) {
        for (Class<? extends AppWidgetProvider> widgetClass : widgetClasses) {
            WidgetScheduler.scheduleUpdate(context, widgetClass);
        }
    }

    /**
     * Keeps the current orientation while a progress dialog is shown.
     */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Runs the block on the database, inside a transaction when inTransaction is set.
     */
    public static Object runQuery(RoomDatabase database, boolean readOnly, boolean inTransaction, Function block) {
        SupportSQLiteDatabase db = readOnly ? database.getOpenHelper().getReadableDatabase() : database.getOpenHelper().getWritableDatabase();
        if (!inTransaction) {
            return block.apply(db);
        }
        database.beginTransaction();
        try {
            Object result = block.apply(db);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
