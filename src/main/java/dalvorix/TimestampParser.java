package dalvorix;

import java.text.ParseException;

/**
 * Reads the date and time fields of an imported CSV line (the patterns of VehicleRecord).
 */
public final class TimestampParser {
    private TimestampParser() {
    }

    /** parts[0] is the date, parts[1] the time. */
    public static long parseTime(String[] parts) throws ParseException {
        return VehicleRecord.dateTimeFormat.parse(parts[0].trim() + " " + parts[1].trim()).getTime();
    }
}
