/*
 * Parses UTC timestamps in two fixed forms, a full date-time ending in Z or a plain date, choosing
 * the pattern by string length alone. A new SimpleDateFormat is created on each call, so parse
 * shares no mutable formatter between threads.
 */
package dalvorix;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class IsoDateParser {
    public static final Object lock;
    public static final TimeZone utcZone;
    public static final int timestampLength;
    public static final int dateLength;

    public static Date parse(String timestamp) throws ParseException {
        DateFormat formatter;
        int length = timestamp.length();
        // Length 20 selects the date-time pattern and length 10 the date-only one; any other
        // length fails before parsing starts.
        if (length == timestampLength) {
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.ENGLISH);
        } else if (length == dateLength) {
            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        } else {
            throw new ParseException("timestamp has unexpected format: '" + timestamp + "'", 0);
        }
        // A UTC calendar makes parsed fields, including the date-only form, count as UTC rather
        // than the device zone.
        formatter.setCalendar(new GregorianCalendar(utcZone));
        return formatter.parse(timestamp);
    }

    static {
        lock = new Object();
        utcZone = TimeZone.getTimeZone("UTC");
        // Removing the quote marks gives the length of matching input: 20 characters for the
        // date-time pattern and 10 for the date pattern.
        timestampLength = "yyyy-MM-dd'T'HH:mm:ss'Z'".replace("'", "").length();
        dateLength = "yyyy-MM-dd".replace("'", "").length();
    }
}
