/*
 * Works out all its sums inside the constructor: for one vehicle, or for each vehicle when the id
 * is -1, it reads refuelings, chargings, AdBlue entries and expenses and adds each amount to its
 * category map, to the overall totals and to the map of its calendar year. writeTo then sends
 * these maps to a QueryBuilder as rows of a costs page, using one sorted list of currencies for
 * every row. A per-year page follows only when more than one year occurs.
 */
package dalvorix;

import android.database.Cursor;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * All costs in [start, end): refuelings, chargings, AdBlue and expenses per currency, their total,
 * and the total of each calendar year when the costs span more than one. Vehicle -1 adds up every
 * vehicle.
 */
public final class YearSummary implements ReportSection {
    public static final int[] CATEGORY_LABELS = {R.string.fuel, R.string.electricCharging, R.string.adBlueActions, R.string.expenses};

    public final long vehicleId;
    public final long start;
    public final long end;
    /** Sums per currency, one map per entry of CATEGORY_LABELS. */
    public final ArrayList<TreeMap<String, Double>> byCategory = new ArrayList<>();
    public final TreeMap<String, Double> totals = new TreeMap<>();
    public final TreeMap<Integer, TreeMap<String, Double>> byYear = new TreeMap<>();

    public YearSummary(long vehicleId, long start, long end) {
        this.vehicleId = vehicleId;
        this.start = start;
        this.end = end;
        // One empty map is made per category first, so byCategory.get(i) in add and writeTo works
        // for indexes 0 to 3 even when a category has no entries.
        for (int i = 0; i < CATEGORY_LABELS.length; i++) {
            byCategory.add(new TreeMap<String, Double>());
        }
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        if (vehicleId == -1L) {
            for (NameValuePair vehicle : db.getAllVehicles()) {
                collect(db, vehicle.id);
            }
        } else {
            collect(db, vehicleId);
        }
    }

    private static void add(TreeMap<String, Double> map, String currency, double amount) {
        // A null currency is summed under the empty key. Two amounts of 10.0 and 5.5 in "EUR"
        // leave 15.5 under "EUR".
        final String key = currency == null ? "" : currency;
        map.put(key, (map.containsKey(key) ? map.get(key) : 0.0) + amount);
    }

    private void add(int category, long time, String currency, double amount) {
        add(byCategory.get(category), currency, amount);
        add(totals, currency, amount);
        // The year comes from a calendar in the default time zone, so an entry near midnight on 1
        // January is filed under the year that zone sees.
        final Calendar c = new GregorianCalendar();
        c.setTimeInMillis(time);
        final Integer year = c.get(Calendar.YEAR);
        TreeMap<String, Double> sums = byYear.get(year);
        if (sums == null) {
            sums = new TreeMap<>();
            byYear.put(year, sums);
        }
        add(sums, currency, amount);
    }

    private void addCursor(int category, Cursor cursor) {
        try {
            while (cursor.moveToNext()) {
                add(category, cursor.getLong(cursor.getColumnIndexOrThrow("tstamp")), DrawableUtils.getString(cursor, "currency"), cursor.getDouble(cursor.getColumnIndexOrThrow("price")));
            }
        } finally {
            cursor.close();
        }
    }

    private void collect(FuelDatabase db, long id) {
        // Indexes 0 to 3 follow the order of CATEGORY_LABELS. The three cursors are taken as the
        // queries return them, while expenses are fetched whole and kept here only when start <=
        // timestamp < end.
        addCursor(0, db.queryRefuelingsInRange(id, start, end, false));
        addCursor(1, db.queryChargingsInRange(id, start, end, false, false));
        addCursor(2, db.queryAdblues(id, start, end, false, false));
        for (ExpenseEntry expense : db.getExpensesForVehicle(id, false)) {
            if (expense.timestamp >= start && expense.timestamp < end) {
                add(3, expense.timestamp, expense.currency, expense.amount);
            }
        }
    }

    @Override
    public final ReportSection writeTo(QueryBuilder sink) {
        final DalvoRixApp app = DalvoRixApp.getInstance();
        // Every amount also goes into totals, so its keys cover every currency of every category
        // and year map written below.
        final ArrayList<String> currencies = new ArrayList<>(new TreeSet<>(totals.keySet()));
        sink.setPage(R.string.statCosts, 2 + CATEGORY_LABELS.length);
        // A start of 0 or 1 is treated as an open range and shows no date line. The date shown as
        // the end is end - 1 because end is exclusive.
        if (start > 1L) {
            sink.setDateRange(GeoUtils2.toDateString(start), GeoUtils2.toDateString(end - 1L), 2 + CATEGORY_LABELS.length);
        }
        if (totals.isEmpty()) {
            sink.addFlagFilter(app.getString(start > 1L ? R.string.noEntriesInPeriod : R.string.noDataYet), "", true);
            return this;
        }
        for (int i = 0; i < CATEGORY_LABELS.length; i++) {
            sink.setSortOrder(app.getString(CATEGORY_LABELS[i]), byCategory.get(i), currencies);
        }
        sink.setSortOrder(app.getString(R.string.overall), totals, currencies);
        if (byYear.size() > 1) {
            sink.setPage(R.string.statPerYear, byYear.size());
            for (Integer year : byYear.keySet()) {
                sink.setSortOrder(year.toString(), byYear.get(year), currencies);
            }
        }
        return this;
    }
}
