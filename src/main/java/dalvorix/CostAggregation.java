package dalvorix;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Expense sums in [start, end) per currency: per expense type (byCategory, every type present,
 * possibly empty) and over all types (totals), with the largest sum of each.
 */
public final class CostAggregation {
    public final Map<ExpenseType, TreeMap<String, Double>> byCategory = new HashMap<>();
    public final TreeMap<String, Double> totals;
    public double maxPrimary = 0.0;
    public double maxSecondary = 0.0;

    /** All vehicles. */
    public CostAggregation(long start, long end) {
        this(-1L, start, end);
    }

    public CostAggregation(long vehicleId, long start, long end) {
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        final Calendar from = toCalendar(start);
        final Calendar to = toCalendar(end);
        for (ExpenseType type : ExpenseType.values()) {
            final TreeMap<String, Double> sums = db.getExpenseSums(vehicleId, from, to, type);
            byCategory.put(type, sums);
            for (Double v : sums.values()) {
                maxPrimary = Math.max(maxPrimary, v);
            }
        }
        totals = db.getExpenseSums(vehicleId, from, to, null);
        for (Double v : totals.values()) {
            maxSecondary = Math.max(maxSecondary, v);
        }
    }

    private static Calendar toCalendar(long millis) {
        final Calendar c = new GregorianCalendar();
        c.setTimeInMillis(millis);
        return c;
    }
}
