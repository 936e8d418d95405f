/*
 * Collects one figure block of the statistics report. The constructor runs the range query for
 * each vehicle and folds each row into shared totals; writeTo later turns those totals into rows
 * on a QueryBuilder. For all vehicles, collect runs once per vehicle into the same counters, maps
 * and entry list, and passes the vehicle name for the extra column. Consumption is built from
 * intervals between complete fills, so a row before the range can open the first interval without
 * being counted. The two flags take effect only if they are set before writeTo.
 */
package dalvorix;

import android.app.Activity;
import android.database.Cursor;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Figures of refuelings (kind 2), chargings (kind 1) or AdBlue fills (kind 0) in [from, to):
 * count, distance, quantity, costs per currency, average consumption (complete fill to complete
 * fill), unit price and costs per 100 distance units. A real period (from above 1) also lists its
 * entries. Vehicle -1 adds up every vehicle.
 */
public final class PeriodSummary implements ReportSection {
    public static final int KIND_ADBLUE = 0;
    public static final int KIND_CHARGING = 1;
    public static final int KIND_FUEL = 2;

    public final Activity activity;
    public final int titleRes;
    public final long vehicleId;
    public final long from;
    public final long to;
    public final int kind;
    /** Adds the lowest and highest consumption between two complete fills. */
    public boolean extendedFields = false;
    /** Adds the note column to the entry list. */
    public boolean wideLayout = false;

    /**
     * Only rows at or after from count here and in quantity, costs and entries.
     */
    public int count = 0;
    public double distance = 0.0;
    public double quantity = 0.0;
    /** Price sums per currency. */
    public final TreeMap<String, Double> costs = new TreeMap<>();
    /** Quantity per currency, for the unit price. */
    public final TreeMap<String, Double> quantities = new TreeMap<>();
    /** Quantity and distance between complete fills whose closing fill is in range. */
    public double consumptionQuantity = 0.0;
    /**
     * Their ratio is the average: weighted by quantity, not the mean of the interval ratios.
     */
    public double consumptionDistance = 0.0;
    /**
     * Stays NaN until the first interval closes inside the range.
     */
    public double minConsumption = Double.NaN;
    public double maxConsumption = Double.NaN;
    /** The entries in range: time, then the cells, the note last. */
    public final ArrayList<Object[]> entries = new ArrayList<>();

    /**
     * All database reading happens here; writeTo only formats the collected values.
     */
    public PeriodSummary(Activity activity, int titleRes, long vehicleId, long from, long to, int kind) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.vehicleId = vehicleId;
        this.from = from;
        this.to = to;
        this.kind = kind;
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        // -1 means every vehicle, and each vehicle's rows are added to the same totals.
        if (vehicleId == -1L) {
            for (NameValuePair vehicle : db.getAllVehicles()) {
                collect(db, vehicle.id, vehicle.name);
            }
        } else {
            collect(db, vehicleId, null);
        }
    }

    private Cursor query(FuelDatabase db, long id) {
        switch (kind) {
            case KIND_ADBLUE:
                return db.queryAdblues(id, from, to, true, false);
            case KIND_CHARGING:
                return db.queryChargingsInRange(id, from, to, true, false);
            default:
                return db.queryRefuelingsInRange(id, from, to, true);
        }
    }

    /**
     * Adds the entries of one vehicle; the first row may be the complete fill before the range,
     * which only opens the first consumption interval.
     */
    private void collect(FuelDatabase db, long id, String vehicleName) {
        // Stays negative until a complete fill is seen; partial fills before that cannot open an
        // interval and are left out of consumption.
        double startMileage = -1.0;
        double quantitySince = 0.0;
        // The mileage span covers every row the query returned, including a row before the range,
        // and is used only for AdBlue distance.
        double minMileage = Double.MAX_VALUE;
        double maxMileage = -Double.MAX_VALUE;
        try (Cursor cursor = query(db, id)) {
            // AdBlue rows keep their quantity in amount, the other kinds in consumption.
            final int amountColumn = cursor.getColumnIndexOrThrow(kind == KIND_ADBLUE ? "amount" : "consumption");
            while (cursor.moveToNext()) {
                final long tstamp = cursor.getLong(cursor.getColumnIndexOrThrow("tstamp"));
                final double mileage = cursor.getDouble(cursor.getColumnIndexOrThrow("mileage"));
                final double amount = cursor.getDouble(amountColumn);
                final double price = cursor.getDouble(cursor.getColumnIndexOrThrow("price"));
                final String currency = DrawableUtils.getString(cursor, "currency");
                final boolean partial = cursor.getInt(cursor.getColumnIndexOrThrow("isPartial")) != 0;
                // No upper bound is checked here; the query receives to as well.
                final boolean inRange = tstamp >= from;
                minMileage = Math.min(minMileage, mileage);
                maxMileage = Math.max(maxMileage, mileage);
                if (inRange) {
                    count++;
                    quantity += amount;
                    // Entries with no currency are grouped under the empty key.
                    final String key = currency == null ? "" : currency;
                    costs.put(key, (costs.containsKey(key) ? costs.get(key) : 0.0) + price);
                    quantities.put(key, (quantities.containsKey(key) ? quantities.get(key) : 0.0) + amount);
                    addEntry(tstamp, mileage, amount, price, key, DrawableUtils.getString(cursor, "note"), vehicleName);
                }
                // The first complete fill only sets the start, because its own quantity belongs to
                // the interval before it.
                if (startMileage < 0.0) {
                    if (!partial) {
                        startMileage = mileage;
                        quantitySince = 0.0;
                    }
                    continue;
                }
                // Partial fills add up until the next complete fill closes the interval.
                quantitySince += amount;
                if (!partial) {
                    // Example: a complete fill at 10,000 km, then a partial 20 at 10,300 and a
                    // complete 30 at 10,600 in range, gives 50 over 600 km, about 0.083 per km or
                    // 8.33 per 100.
                    final double d = mileage - startMileage;
                    // Intervals that close before the range, or that cover no distance, only move
                    // the start forward.
                    if (inRange && d > 0.0) {
                        consumptionQuantity += quantitySince;
                        consumptionDistance += d;
                        final double c = quantitySince / d;
                        minConsumption = Double.isNaN(minConsumption) ? c : Math.min(minConsumption, c);
                        maxConsumption = Double.isNaN(maxConsumption) ? c : Math.max(maxConsumption, c);
                    }
                    startMileage = mileage;
                    quantitySince = 0.0;
                }
            }
        }
        // Fuel and charging distances come from the database's mileage difference for the range;
        // AdBlue uses the span of the rows read.
        switch (kind) {
            case KIND_CHARGING:
                distance += db.getChargingMileageDiff(id, from, to);
                break;
            case KIND_FUEL:
                distance += db.getRefuelingMileageDiff(id, from, to);
                break;
            default:
                if (maxMileage > minMileage) {
                    distance += maxMileage - minMileage;
                }
                break;
        }
    }

    private void addEntry(long tstamp, double mileage, double amount, double price, String currency, String note, String vehicleName) {
        final ArrayList<String> cells = new ArrayList<>();
        cells.add(GeoUtils2.toDateString(tstamp));
        // The vehicle column appears only in the all-vehicles table, matching the header in
        // writeTo.
        if (vehicleId == -1L) {
            cells.add(vehicleName);
        }
        cells.add(formatDistance(mileage));
        cells.add(formatQuantity(amount));
        cells.add(String.format(Locale.getDefault(), "%.2f%s", price, currency));
        // Unit price per display unit; a zero quantity leaves the cell empty instead of dividing
        // by zero.
        cells.add(amount > 0.0 ? String.format(Locale.getDefault(), "%.3f%s/%s", price / toDisplayQuantity(amount), currency, quantityLabel()) : "");
        cells.add(note == null ? "" : note);
        // The time is kept as a Long so writeTo can sort rows from several vehicles by date.
        entries.add(new Object[] {Long.valueOf(tstamp), cells.toArray(new String[0])});
    }

    private double toDisplayQuantity(double q) {
        // Charging quantities stay in kWh as stored; volumes are divided by the user's volume
        // factor.
        return kind == KIND_CHARGING ? q : q / UnitUtils.getVolumeFactor();
    }

    private String quantityLabel() {
        return kind == KIND_CHARGING ? "kWh" : UnitUtils.getVolumeLabel();
    }

    private String formatQuantity(double q) {
        return String.format(Locale.getDefault(), "%.2f%s", toDisplayQuantity(q), quantityLabel());
    }

    private static String formatDistance(double km) {
        // Stored mileage is in km, and dividing by the distance factor gives the user's unit.
        return String.format(Locale.getDefault(), "%.0f%s", km / UnitUtils.getDistanceFactor(), UnitUtils.getDistanceLabel());
    }

    /** Consumption given as quantity per stored distance unit (km), in the user's unit. */
    private String formatConsumption(double perKm) {
        switch (kind) {
            case KIND_FUEL:
                return UnitUtils.getUnitSettings().format(perKm, 100.0);
            case KIND_CHARGING:
                return UnitUtils.getFuelEconomyUnit().formatValue(perKm, 100.0);
            default:
                // Scales to 1000 of the user's distance units, which is 1000 times the factor in
                // km. With both factors 1, 0.002 per km gives 2.00 per 1000.
                return String.format(Locale.getDefault(), "%.2f%s/1000%s", toDisplayQuantity(perKm * 1000.0 * UnitUtils.getDistanceFactor()), quantityLabel(), UnitUtils.getDistanceLabel());
        }
    }

    /**
     * The chart of the series behind a figure, for one vehicle's fuel or charging figures; null
     * for AdBlue and for all vehicles.
     */
    private Object chartIntent(int chartType) {
        // Charts exist only for one vehicle's fuel or charging series.
        if (kind == KIND_ADBLUE || vehicleId == -1L) {
            return null;
        }
        return ChartView.intentFor(activity, chartType);
    }

    /** The currency with the highest sum. */
    private String mainCurrency() {
        // The strict comparison keeps the first key in sort order on a tie; null is returned only
        // when there are no costs.
        String main = null;
        for (String key : costs.keySet()) {
            if (main == null || costs.get(key) > costs.get(main)) {
                main = key;
            }
        }
        return main;
    }

    @Override
    public final ReportSection writeTo(QueryBuilder sink) {
        // A from of 0 or 1 means no real period, so there is no date line and no entry table.
        final boolean period = from > 1L;
        sink.setPage(titleRes, 7 + entries.size());
        if (period) {
            // The range end is exclusive, so the last day shown is one millisecond before it.
            sink.setDateRange(GeoUtils2.toDateString(from), GeoUtils2.toDateString(to - 1L), 7 + entries.size());
        }
        sink.addTextFilter(activity.getString(R.string.statEntries), Integer.toString(count));
        // With no entries, only the count is written, plus a no-entries flag for a real period.
        if (count == 0) {
            if (period) {
                sink.addFlagFilter(activity.getString(R.string.noEntriesInPeriod), "", true);
            }
            return this;
        }
        sink.addTextFilter(activity.getString(R.string.statDistance), formatDistance(distance));
        sink.addTextFilter(activity.getString(R.string.statQuantity), formatQuantity(quantity));
        sink.setSortOrder(activity.getString(R.string.statCosts), costs, new ArrayList<>(costs.keySet()));
        if (consumptionDistance > 0.0) {
            // A weighted average over all closed intervals; the chart link is null for all
            // vehicles.
            sink.addObjectFilter(activity.getString(R.string.statAvgConsumption), formatConsumption(consumptionQuantity / consumptionDistance), chartIntent(kind == KIND_FUEL ? ChartView.TYPE_FUEL_CONSUMPTION : ChartView.TYPE_CHARGING_CONSUMPTION));
            if (extendedFields) {
                sink.addTextFilter(activity.getString(R.string.statMinConsumption), formatConsumption(minConsumption));
                sink.addTextFilter(activity.getString(R.string.statMaxConsumption), formatConsumption(maxConsumption));
            }
        }
        final String main = mainCurrency();
        // Only the main currency is used, because sums in different currencies are never added
        // together.
        if (main != null && quantities.get(main) > 0.0) {
            sink.addObjectFilter(activity.getString(R.string.statAvgUnitPrice), String.format(Locale.getDefault(), "%.3f%s/%s", costs.get(main) / toDisplayQuantity(quantities.get(main)), main, quantityLabel()), chartIntent(kind == KIND_FUEL ? ChartView.TYPE_FUEL_PRICE : ChartView.TYPE_ENERGY_PRICE));
        }
        if (main != null && distance > 0.0) {
            // Example: 120 in the main currency over 1,500 km, with factor 1, gives 8.00 per 100.
            sink.addTextFilter(activity.getString(R.string.statCostsPer100), String.format(Locale.getDefault(), "%.2f%s/100%s", 100.0 * costs.get(main) / (distance / UnitUtils.getDistanceFactor()), main, UnitUtils.getDistanceLabel()));
        }
        if (period) {
            final List<String> header = new ArrayList<>();
            header.add(activity.getString(R.string.statDate));
            if (vehicleId == -1L) {
                header.add(activity.getString(R.string.vehicle));
            }
            header.add(activity.getString(R.string.statMileage));
            header.add(activity.getString(R.string.statQuantity));
            header.add(activity.getString(R.string.statPrice));
            header.add(activity.getString(R.string.statUnitPrice));
            if (wideLayout) {
                header.add(activity.getString(R.string.statNote));
            }
            sink.addTableRow(header.toArray(new String[0]), true);
            // Entries arrive vehicle by vehicle, so they are sorted by time before the table is
            // written.
            Collections.sort(entries, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] a, Object[] b) {
                    return ((Long) a[0]).compareTo((Long) b[0]);
                }
            });
            for (Object[] entry : entries) {
                final String[] cells = (String[]) entry[1];
                // the note is the last cell; the narrow layout leaves it out
                sink.addTableRow(wideLayout ? cells : Arrays.copyOf(cells, cells.length - 1), false);
            }
        }
        return this;
    }
}
