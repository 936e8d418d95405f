package dalvorix;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendar helpers.
 */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** Today at 00:00 UTC (the day format of the date pickers). */
    public static Calendar getToday() {
        final Calendar local = Calendar.getInstance();
        final Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc;
    }
}
