package dalvorix;

import java.text.ParseException;

/**
 * The name the expense import calls TimestampParser.parseTime by: the time of a CSV line's date
 * and time fields.
 */
public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    public static long parseDateTime(String date, String time) throws ParseException {
        return TimestampParser.parseTime(new String[] {date, time});
    }
}
