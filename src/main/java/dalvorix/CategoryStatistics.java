/*
 * Builds a categories report section from a CostAggregation computed over start..end, either for
 * one vehicle or, when the id is -1, through the constructor that takes no vehicle. populateChart
 * writes an optional date range and then, when an aggregation exists, a categories page with one
 * block per ExpenseType from byCategory and an overall block from totals. addCategoryEntries
 * writes each block either as bar entries or as a table of summed values. It makes bars only when
 * the larger of maxPrimary and maxSecondary exceeds 0.001. If building the aggregation throws,
 * aggregator stays null and only the date range can be written.
 */
package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class CategoryStatistics implements ReportSection {
    public final long start;
    public final long end;
    public CostAggregation aggregator;

    public CategoryStatistics(long vehicleId, long start, long end) {
        this.start = start;
        this.end = end;
        this.computeAggregation(vehicleId);
    }

    private void computeAggregation(long vehicleId) {
        try {
            // A vehicle id of -1L selects the CostAggregation constructor without a vehicle id;
            // any other value is passed through.
            this.aggregator = vehicleId == -1L ? new CostAggregation(this.start, this.end) : new CostAggregation(vehicleId, this.start, this.end);
        } catch (Exception ex) {
            // Any failure leaves aggregator null, and both populateChart and addCategoryEntries
            // test for null before reading it.
            this.aggregator = null;
        }
    }

    @Override
    public ReportSection writeTo(QueryBuilder chartData) {
        this.populateChart(chartData);
        return this;
    }

    /**
     * The map parameter shadows the field: entries come from the parameter, while the
     * bars-or-table test reads the field. Keys are cast to String and values to Double; maxValue
     * is the common scale handed to every bar entry.
     */
    public final void addCategoryEntries(final QueryBuilder chartData, final Map aggregator, double maxValue, final String detailGroup, final ArrayList country) {
        // Same test as in populateChart: with both maxima at or below 0.001, such as all zero,
        // plain sums are written instead of bars.
        if (this.aggregator != null && Math.max(this.aggregator.maxPrimary, this.aggregator.maxSecondary) > 0.001) {
            final CostBars discountCodePricer = new CostBars();
            for (final String s : (Set<String>) aggregator.keySet()) {
                discountCodePricer.addEntry(s, (Double) aggregator.get(s), maxValue);
            }
            chartData.addListFilter(detailGroup, discountCodePricer, country);
        } else {
            // Sums the values per key, treating a null key as the empty string.
            final TreeMap merged = new TreeMap<>();
            for (String key : (Set<String>) aggregator.keySet()) {
                final Double value = (Double) aggregator.get(key);
                // Unboxing here means every value in the map must be non-null.
                final double amount = value;
                if (key == null) {
                    key = "";
                }
                // Input keys are already unique, so the only merge happens when both null and ""
                // are present: null→2.0 and ""→3.0 end as ""→5.0.
                final Double existing = (Double) merged.get(key);
                if (existing == null) {
                    merged.put(key, value);
                    continue;
                }
                merged.put(key, existing + amount);
            }
            chartData.setSortOrder(detailGroup, merged, country);
        }
    }

    public final void populateChart(final QueryBuilder chartData) {
        // Detailed blocks take six rows per category, others three.
        final boolean detailed = this.aggregator != null && Math.max(this.aggregator.maxPrimary, this.aggregator.maxSecondary) > 0.001;
        int rowCount = 1;
        if (this.aggregator != null) {
            final CostAggregation aggregator = this.aggregator;
            int perCategory;
            if (detailed) {
                perCategory = 6;
            } else {
                perCategory = 3;
            }
            // With 4 entries in totals: detailed gives 1 + 4*6 = 25 rows, otherwise 1 + 4*3 = 13.
            // Without an aggregation the count stays 1.
            rowCount = 1 + aggregator.totals.size() * perCategory;
        }
        // The date range is written only when start is greater than 1.
        if (this.start > 1L) {
            chartData.setDateRange(GeoUtils2.toDateString(this.start), GeoUtils2.toDateString(this.end), rowCount);
        }
        if (this.aggregator != null) {
            chartData.setPage(R.string.categories, rowCount);
            // The keys of totals form one shared list that is passed to every block, so all blocks
            // use the same key set.
            final ArrayList list = new ArrayList<>(this.aggregator.totals.keySet());
            final double max = Math.max(this.aggregator.maxPrimary, this.aggregator.maxSecondary);
            final ExpenseType[] values;
            int length2 = (values = ExpenseType.values()).length;
            // One section is written per expense type in enum order, followed by the overall
            // section.
            for (int i = 0; i < length2; ++i) {
                final ExpenseType fuelType = values[i];
                // Each expense type's map comes from byCategory and is labelled with the type's
                // toString.
                this.addCategoryEntries(chartData, (Map) this.aggregator.byCategory.get((Object)fuelType), max, fuelType.toString(), list);
            }
            chartData.setPage(R.string.overall, rowCount);
            // The overall block uses totals and a localized label, after all per-type blocks.
            this.addCategoryEntries(chartData, this.aggregator.totals, max, DalvoRixApp.getInstance().getString(R.string.overall), list);
        }
    }
}
