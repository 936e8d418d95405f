/*
 * Home-screen widget that shows fuel statistics for one vehicle. onUpdate handles each requested
 * widget id: it picks the vehicle from that widget's own preferences, or otherwise from the
 * widget's position among all placed widgets of this provider, applied to the sorted vehicle list.
 * It then fills text views from StatsReport's map of view id to text, applies text sizes from the
 * same preferences, and attaches a tap action that opens MainActivity. Failures while filling the
 * views are swallowed, so the widget still receives the tap action and an update.
 */
package at.mivania.android.dalvorix;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.RemoteViews;

import at.mivania.android.dalvorix.gui.MainActivity;

import dalvorix.AliasMap;
import dalvorix.StatsReport;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import dalvorix.VehicleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class Rfdb1WidgetProvider extends AppWidgetProvider {
    /**
     * Returns the position of the id in the manager's list of this provider's widgets, or null
     * when it is absent. Example: ids {7, 12, 30} and id 12 give 1.
     */
    public static Integer findWidgetIndex(final Context context, final int appWidgetId) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final ComponentName componentName = new ComponentName(context, Rfdb1WidgetProvider.class);
        final int[] idx = appWidgetManager.getAppWidgetIds(componentName);
        int i = 0;
        for (final int id : idx) {
            if (id == appWidgetId) {
                return i;
            }
            ++i;
        }
        return null;
    }

    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        for (final int appWidgetId : appWidgetIds) {
            final Integer appWidgetIndex = findWidgetIndex(context, appWidgetId);
            // Ids that are no longer among this provider's widgets are skipped without an update.
            if (appWidgetIndex == null) {
                continue;
            }

            final int index = appWidgetIndex.intValue();

            final String pn = context.getPackageName();
            final RemoteViews views = new RemoteViews(pn, R.layout.widget1);

            try {
                // One private preferences file per widget, named after its id, for example
                // "widget.12".
                final SharedPreferences prefs = context.getSharedPreferences("widget." + appWidgetId, 0);
                prefs.edit();
                final boolean vehicleSelected = prefs.contains("vehicleId");
                final long vehicleId;
                if (vehicleSelected) {
                    long temp = -1L;
                    // The id may have been stored as a long or as an int; getLong throws on an int
                    // value, so getInt is tried next, and if both fail the id stays -1.
                    try {
                        temp = prefs.getLong("vehicleId", -1L);
                    } catch (Exception e) {
                        try {
                            temp = prefs.getInt("vehicleId", (int) -1L);
                        } catch (Exception ee) {
                        }
                    }
                    vehicleId = temp;
                } else {
                    // With no saved vehicle, the widget's position modulo the number of vehicles
                    // picks one from the sorted list. Example: two vehicles and widget position 3
                    // give the vehicle at 3 % 2 = 1. An empty list or an exception leaves -1.
                    long _vehId = -1L;
                    try {
                        final ArrayList<NameValuePair> vehicle = FuelDatabase.THE_INSTANCE.getAllVehicles();
                        if (!vehicle.isEmpty()) {
                            final AliasMap aliases = AliasMap.getInstance();
                            Collections.sort(vehicle, new VehicleComparator(0, aliases));
                            _vehId = vehicle.get(index%vehicle.size()).id;
                        }
                    } catch (Exception e) {
                    }
                    vehicleId = _vehId;
                }
                // Keys are view ids in the layout, values the texts to show in them.
                final Map<Integer, String> statsMap = new StatsReport(vehicleId).buildStatsMap();
                // Sizes in sp default to 13 for content and 15 for the title; like the vehicle id,
                // each is read as an int first, then as a long.
                int contTextSize = 13;
                try {
                    contTextSize = prefs.getInt("contentTextSize", 13);
                } catch (Exception e) {
                    try {
                        contTextSize = (int) prefs.getLong("contentTextSize", 13);
                    } catch (Exception ee) {
                    }
                }
                int titleTextSize = 15;
                try {
                    titleTextSize = prefs.getInt("titleTextSize", 15);
                } catch (Exception e) {
                    try {
                        titleTextSize = (int) prefs.getLong("titleTextSize", 15);
                    } catch (Exception ee) {
                    }
                }
                for (final Integer viewId : statsMap.keySet()) {
                    final String text = statsMap.get(viewId);
                    views.setTextViewText(viewId, text);
                    // Every view in the map except the title gets the content size.
                    if (viewId != R.id.grid_title) {
                        views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, contTextSize);
                    }
                }
                // These two views and the title are sized even when the map leaves them out.
                views.setTextViewTextSize(R.id.g0100, TypedValue.COMPLEX_UNIT_SP, contTextSize);
                views.setTextViewTextSize(R.id.g0400, TypedValue.COMPLEX_UNIT_SP, contTextSize);
                views.setTextViewTextSize(R.id.grid_title, TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            } catch (Exception e) {
            }

            final Intent intent = new Intent(context, MainActivity.class);
            // Request code 0 with no extras, so every widget shares an equal PendingIntent.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
            // open the main activity when the widget is tapped
            views.setOnClickPendingIntent(R.id.widget_1_layout, pendingIntent);

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
