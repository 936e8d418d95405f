/*
 * Formats a timestamp with a caller-supplied DateFormat. A static initializer fills four local
 * maps from integer keys to date patterns when the class loads.
 */
package dalvorix;

import java.text.DateFormat;
import java.util.HashMap;

public abstract class DateFormats {

    static {
        HashMap<Integer, String> format3us = new HashMap<>();
        HashMap<Integer, String> format3uk = new HashMap<>();
        HashMap<Integer, String> format3eu = new HashMap<>();
        HashMap<Integer, String> format3at = new HashMap<>();
        format3us.put(3, "");
        format3eu.put(3, "");
        format3uk.put(3, "");
        format3at.put(3, "");
        format3us.put(2, "MM/dd/yyyy");
        format3eu.put(2, "dd.MM.yyyy");
        format3uk.put(2, "");
        format3at.put(2, "");
    }

    public static String format(DateFormat df, long time) {
        // DateFormat.format(Object) takes the boxed long as milliseconds since the epoch.
        return df.format(time);
    }
}
