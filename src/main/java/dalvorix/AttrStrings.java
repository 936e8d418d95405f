package dalvorix;

import android.graphics.Typeface;
import android.util.Log;

import com.google.android.gms.ads.AdError;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Small text helpers: consumption and cost texts of a record, the CSV separator, log and checks.
 * An instance receives a loaded typeface.
 */
public class AttrStrings {

    protected AttrStrings() {
    }

    /**
     * Quantity per distance unit stored (km); callers format it per 100 in the user's unit.
     */
    public static double consumptionOf(EnergyStatistics record) {
        return record.getLongitude() / record.getLatitude();
    }

    /**
     * The costs per 100 distance units of the user's unit, with the currency: 60.00 EUR for 500 km
     * gives "12.00EUR/100km".
     */
    public static String costsText(EnergyStatistics record) {
        final double distance = record.getLatitude() / UnitUtils.getDistanceFactor();
        return String.format(Locale.getDefault(), "%.2f%s/100%s", 100.0 * record.getAltitude() / distance, record.getLabel(), UnitUtils.getDistanceLabel());
    }

    /**
     * CSV field separator: ';' where the decimal separator is a comma, else ','.
     */
    public static char csvSeparator() {
        return DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',' ? ';' : ',';
    }

    public static Character getSeparator() {
        return Character.valueOf(csvSeparator());
    }

    /**
     * Form completion hooks: the forms lay themselves out in complete()/finish(), so nothing more
     * is done here.
     */
    public static void apply(Object form) {
    }

    public static void finish(Object form) {
    }

    public static void applyStyle(Object form) {
    }

    /**
     * An ad error of the ads SDK, in its own domain.
     */
    public static AdError createError(int code, String message, Object domain) {
        return new AdError(code, message, domain == null ? "com.google.android.gms.ads" : domain.toString());
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }

    public static Object checkElement(int index, Object element) {
        if (element == null) {
            throw new NullPointerException("at index " + index);
        }
        return element;
    }

    /**
     * Called with the typeface once it is loaded; subclasses apply it.
     */
    public void applyTypeface(Typeface typeface) {
    }
}
