package dalvorix;

import android.database.Cursor;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Sums over refuelings for the statistics widget. Quantities and distances are in stored units.
 */
public final class Statistics {
    private Statistics() {
    }

    /**
     * The quantity per distance over the entries (full refuelings with the distance since the
     * previous one); 0 when there is no distance.
     */
    public static double averageConsumption(FuelEntryList list) {
        double distance = 0.0;
        double quantity = 0.0;
        for (Object e : list.entries) {
            LocationFix fix = (LocationFix) e;
            distance += fix.getLatitude();
            quantity += fix.getLongitude();
        }
        return distance > 0.0 ? quantity / distance : 0.0;
    }

    /** All fuel of the vehicle. */
    public static double totalVolume(long vehicleId) {
        return sum("SELECT SUM(consumption) FROM refueling WHERE vehicleid=?", Long.toString(vehicleId));
    }

    /** The fuel of the vehicle from from (inclusive) to to (exclusive). */
    public static double volumeInRange(long vehicleId, Calendar from, Calendar to) {
        return sum("SELECT SUM(consumption) FROM refueling WHERE vehicleid=? AND tstamp>=? AND tstamp<?",
                Long.toString(vehicleId), Long.toString(from.getTimeInMillis()), Long.toString(to.getTimeInMillis()));
    }

    /** The costs of the entries per currency. */
    public static HashMap<String, CostSum> costsByCurrency(FuelEntryList list) {
        HashMap<String, CostSum> sums = new HashMap<>();
        for (Object e : list.entries) {
            LocationFix fix = (LocationFix) e;
            CostSum sum = sums.get(fix.getLabel());
            if (sum == null) {
                sum = new CostSum();
                sums.put(fix.getLabel(), sum);
            }
            sum.add(fix.getAltitude());
        }
        return sums;
    }

    private static double sum(String sql, String... args) {
        try (Cursor cursor = FuelDatabase.THE_INSTANCE.dbHelper.getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
        }
    }
}
