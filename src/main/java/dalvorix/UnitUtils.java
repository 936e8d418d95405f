package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MenuItem;

import at.mivania.android.dalvorix.DalvoRixApp;

import java.io.Closeable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Units of the values shown (distance and volume after the settings unitsSystem.distance,
 * unitsSystem.volume and averageConsumption; stored values are km and litres), date formats,
 * Julian day numbers and a few small helpers.
 */
public final class UnitUtils {
    /** Distance labels in the order of the unit systems (metric, imperial, US). */
    public static final String[] DISTANCE_LABELS = {"km", "mi", "mi"};
    /** Volume labels in the order of the unit systems. */
    public static final String[] VOLUME_LABELS = {"l", "gal", "gal"};

    private UnitUtils() {
    }

    /** The unit system chosen for one dimension ("distance", "volume"). */
    public static DistanceUnit getUnits(final String dimension) {
        return DistanceUnit.values()[AppSettings.getInstance().getUnitsSystem(dimension).ordinal()];
    }

    /** Kilometres per shown distance unit: divide stored km by it. */
    public static double getDistanceFactor() {
        return getUnits("distance").getFactor();
    }

    public static String getDistanceLabel() {
        return DISTANCE_LABELS[getUnits("distance").ordinal()];
    }

    /** Litres per shown volume unit: divide stored litres by it. */
    public static double getVolumeFactor() {
        return DistanceUnit.volumeFactors[getUnits("volume").ordinal()];
    }

    public static double getVolumeFactorAlt() {
        return getVolumeFactor();
    }

    public static String getVolumeLabel() {
        return VOLUME_LABELS[getUnits("volume").ordinal()];
    }

    public static String getVolumeSuffix() {
        return getVolumeLabel();
    }

    /** How fuel consumption is shown (l/100 km or mpg). */
    public static ConsumptionAverage getUnitSettings() {
        return AppSettings.getInstance().getAverageConsumption();
    }

    /** How energy consumption is shown (kWh per 100 km or 100 mi). */
    public static ConsumptionAverage getFuelEconomyUnit() {
        return AppSettings.getInstance().getAverageConsumption();
    }

    public static String getDefaultCurrency() {
        return AppSettings.getInstance().getCurrency();
    }

    public static DateFormat getDateFormat() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    public static DateFormat getShortDateFormat() {
        return DateFormat.getDateInstance(DateFormat.SHORT);
    }

    public static DateFormat getDateTimeFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    /** The Julian day number of a calendar date. */
    public static int toJulianDay(final Calendar calendar) {
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int a = (14 - month) / 12;
        final int y = year + 4800 - a;
        final int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /** The calendar date (at midnight) of a Julian day number. */
    public static GregorianCalendar julianToGregorian(final int julianDay) {
        final int a = julianDay + 32044;
        final int b = (4 * a + 3) / 146097;
        final int c = a - 146097 * b / 4;
        final int d = (4 * c + 3) / 1461;
        final int e = c - 1461 * d / 4;
        final int m = (5 * e + 2) / 153;
        final int day = e - (153 * m + 2) / 5 + 1;
        final int month = m + 3 - 12 * (m / 10);
        final int year = 100 * b + d - 4800 + m / 10;
        return new GregorianCalendar(year, month - 1, day);
    }

    /**
     * Shows a menu item in the action bar (if there is room) or only in the overflow menu, with
     * or without its text, and sets its icon when one is given.
     */
    public static MenuItem setMenuItemIcon(final MenuItem item, final boolean inActionBar, final boolean withText,
        final Drawable icon) {
        if (icon != null)
            item.setIcon(icon);
        item.setShowAsAction((inActionBar ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER)
            | (withText ? MenuItem.SHOW_AS_ACTION_WITH_TEXT : 0));
        return item;
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (final Exception ignored) {
            // nothing to do
        }
    }

    /** Spreads the bits of a hash code (for hash tables). */
    public static int hashInt(final int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }

    /**
     * In the background: puts the stored Dropbox credential into the client holder, then, when a
     * client exists, runs the task (for example the automatic restore).
     */
    public static void syncDropboxCredential(final Context context, final Callable task, final Object unused) {
        DalvoRixApp.getInstance().executor.execute(() -> {
            new DropboxSync(0).run();
            if (task != null && ClientHolder.client.get() != null) {
                try {
                    task.call();
                } catch (final Exception e) {
                    Log.e("UnitUtils", "syncDropboxCredential", e);
                }
            }
        });
    }
}
