package dalvorix;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Placed widgets of a provider class and their refresh broadcast.
 */
public final class AppWidgetUtil {
    private AppWidgetUtil() {
    }

    public static int[] getWidgetIds(Context context, Class widgetClass) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, widgetClass));
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE with every placed id to the provider, so onUpdate redraws them.
     */
    public static void updateWidgets(Context context, Class widgetClass) {
        final Intent intent = new Intent(context, widgetClass);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds(context, widgetClass));
        context.sendBroadcast(intent);
    }
}
