package dalvorix;

import java.util.ArrayList;

/**
 * Values drawn as bars: each entry holds its key, its value and the largest value the bars are
 * scaled to.
 */
public final class CostBars {
    public static final class Entry {
        public final String key;
        public final double value;
        public final double max;

        public Entry(String key, double value, double max) {
            this.key = key;
            this.value = value;
            this.max = max;
        }

        /** The bar length as a share of the largest value, 0..1. */
        public final double ratio() {
            return max > 0 ? Math.max(0.0, Math.min(1.0, value / max)) : 0.0;
        }
    }

    public final ArrayList<Entry> entries = new ArrayList<>();

    public final CostBars addEntry(String key, Double value, double max) {
        entries.add(new Entry(key, value == null ? 0.0 : value.doubleValue(), max));
        return this;
    }

    public final Entry find(String key) {
        for (Entry e : entries) {
            if (key == null ? e.key == null : key.equals(e.key)) {
                return e;
            }
        }
        return null;
    }
}
