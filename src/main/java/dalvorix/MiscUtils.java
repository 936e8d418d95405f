package dalvorix;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Small helpers: a calendar of a time, the distance of two coordinates, and the ordinal of a
 * 1-based enum value.
 */
public final class MiscUtils {
    private MiscUtils() {
    }

    public static Calendar toCalendar(long millis) {
        final Calendar c = new GregorianCalendar();
        c.setTimeInMillis(millis);
        return c;
    }

    /**
     * Great-circle distance in km of two points given as latitude and longitude in degrees.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLon = Math.toRadians(lon2 - lon1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The ordinal of an enum value stored 1-based (0 stands for none). */
    public static int ordinal(int value) {
        return value - 1;
    }
}
