/*
 * Unrelated static helpers that share no state and work only on their arguments. They cover
 * running a task behind an optional confirmation dialog, turning setting strings into numeric
 * codes, and parsing one delimited expense record. Others check or prompt for location, apply a
 * linear mapping, build small strings and turn int codes into names.
 */
package dalvorix;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.graphics.ColorMatrixColorFilter;
import android.location.LocationManager;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.text.ParseException;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;

public abstract class FuelUtils2 {
    /**
     * The task is created before the check, so createTask runs even when a dialog is shown. In
     * that case the task goes to the dialog's confirm action instead of being executed here.
     */
    public static void handleConsent(final ImportTaskInterface importTaskInterface, final Context context) {
        final BackgroundTask5 task = importTaskInterface.createTask(context);
        if (importTaskInterface.needsConfirmation()) {
            DialogUtils.showConfirmDialog(context, importTaskInterface.getConfirmationText(), new BackgroundTask4(7, task), null);
        }
        else {
            task.execute(null);
        }
    }



    /**
     * The four accepted strings map to 1 to 4 in the order tested, with exact, case-sensitive
     * matching. Any other value throws IllegalArgumentException; null gives the message "Invalid
     * value for Display: null". The two parsers below follow the same pattern.
     */
    public static int parseDisplayMode(final String s) {
        if ("ifspace".equals(s)) {
            return 1;
        }
        if ("order".equals(s)) {
            return 2;
        }
        if ("always".equals(s)) {
            return 3;
        }
        if ("never".equals(s)) {
            return 4;
        }
        throw new IllegalArgumentException("Invalid value for Display: " + s);
    }

    public static int parseFontFamily(final String s) {
        if ("default".equals(s)) {
            return 1;
        }
        if ("monospace".equals(s)) {
            return 2;
        }
        if ("sans_serif".equals(s)) {
            return 3;
        }
        if ("serif".equals(s)) {
            return 4;
        }
        throw new IllegalArgumentException("Invalid value for FontFamily: " + s);
    }

    public static int parseFontStyle(final String s) {
        if ("bold".equals(s)) {
            return 1;
        }
        if ("bold_italic".equals(s)) {
            return 2;
        }
        if ("italic".equals(s)) {
            return 3;
        }
        if ("normal".equals(s)) {
            return 4;
        }
        throw new IllegalArgumentException("Invalid value for FontStyle: " + s);
    }


    /**
     * Fields 0 and 1 go to DateTimeUtils.parseDateTime, field 2 is the type and field 4 the
     * amount, while fields 3 and 5 are trimmed text. Fewer than six fields throw
     * ArrayIndexOutOfBoundsException. A bad amount throws NumberFormatException, since only the
     * type and the scaled value catch errors.
     */
    public static ExpenseEntry parseRecord(final long timestamp, final String s, final char c, final double factor) throws ParseException {
        final String[] split = s.split(Character.toString(c));
        // String.split drops trailing empty fields, so a line ending in the delimiter counts one
        // extra field. For example, "a;b;c;d;1;e;f;" splits into 7 parts but counts 8, which takes
        // the scaled branch; there "f" fails to parse, giving -1.0 and an empty note.
        final boolean endsWith = s.endsWith(c + "");
        int length;
        if (endsWith) {
            length = split.length + 1;
        }
        else {
            length = split.length;
        }
        String note = "";
        double scaledValue;
        if (length > 7) {
            try {
                // Commas become dots, so "10,5" with factor 2 yields 21.0; any parse failure
                // yields -1.0.
                scaledValue = factor * Double.parseDouble(split[6].replace(',', '.'));
            }
            catch (Exception ex) {
                scaledValue = -1.0;
            }
            if (split.length >= 8) {
                note = split[7].trim();
            }
        }
        else {
            // With at most seven fields, the seventh is the note and -1.0 marks the missing scaled
            // value.
            if (split.length >= 7) {
                note = split[6].trim();
            }
            scaledValue = -1.0;
        }
        final long dateTime = DateTimeUtils.parseDateTime(split[0], split[1]);
        final String typeName = split[2];
        ExpenseType type;
        try {
            // Any exception from EnumUtils.parse gives ExpenseType.OTHER.
            type = (ExpenseType) EnumUtils.parse(typeName, ExpenseType.values(), ExpenseType.fallback);
        }
        catch (Exception ex2) {
            type = ExpenseType.OTHER;
        }
        return new ExpenseEntry(timestamp, dateTime, type, split[3].trim(), Double.parseDouble(split[4].replace(',', '.')), split[5].trim(), scaledValue, note);
    }


    /**
     * Any exception, for example from a null service, returns false.
     */
    public static boolean isGpsEnabled(final Context context) {
        try {
            return ((LocationManager)context.getSystemService("location")).isProviderEnabled("gps");
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * The two texts are joined with a blank line, and confirming runs OpenSettingsAction with code
     * 0.
     */
    public static void showLocationSettingsDialog(final HostActivity activity, final Context context) {
        DialogUtils.showConfirmDialog(context, context.getText(R.string.pleaseEnableLocationRequests) + "\n\n" + context.getText(R.string.askForOpenSystemLocationSettings), new OpenSettingsAction(activity, 0), null);
    }

    /**
     * Example: value 5, origin 1, scale 2 and offset 3 give 2 * 4 + 3 = 11.
     */
    public static float lerp(final float value, final float origin, final float scale, final float offset) {
        return scale * (value - origin) + offset;
    }

    /**
     * getClass makes a null argument throw NullPointerException. Otherwise a ClassCastException
     * without a message is returned, not thrown, for the caller to throw.
     */
    public static ClassCastException newClassCastException(final Object o) {
        o.getClass();
        return new ClassCastException();
    }


    /**
     * Example: (7, "a", "b") gives "a7b".
     */
    public static String formatTriple(int number, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Appends to the caller's builder, which keeps the change, and returns its whole contents, not
     * just the added part.
     */
    public static String appendPair(int number, String suffix, StringBuilder builder) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concat(String s1, String s2) {
        StringBuilder builder = new StringBuilder(s1);

        builder.append(s2);

        return builder.toString();
    }

    public static String appendAll(
            StringBuilder builder,
            String a,
            String b,
            String c,
            String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }




    /**
     * Works like appendAll but returns nothing; the caller reads the builder afterwards.
     */
    public static void appendFour(
            StringBuilder sb,
            String s1,
            String s2,
            String s3,
            String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    /**
     * Only 1 and 2 are accepted. Any other code reaches throw null, a NullPointerException,
     * whereas the mappers below return the text "null".
     */
    public static String getApiModeName(int i) {
        switch (i) {
            case 1:
                return "LEGACY";
            case 2:
                return "LATEST";
            default:
                throw null;
        }
    }

    public static String getRoleName(int i) {
        switch (i) {
            case 1:
                return "USER";
            case 2:
                return "TEAM";
            default:
                return "null";
        }
    }

    public static String getAlignmentName(int i) {
        switch (i) {
            case 1:
                return "BOTTOM_CENTER";
            case 2:
                return "BOTTOM_LEFT";
            case 3:
                return "BOTTOM_RIGHT";
            case 4:
                return "TOP_CENTER";
            case 5:
                return "TOP_LEFT";
            case 6:
                return "TOP_RIGHT";
            default:
                return "null";
        }
    }

    public static String getSdkModeName(int i) {
        switch (i) {
            case 1:
                return "LEGACY";
            case 2:
                return "LATEST";
            default:
                return "null";
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
