/*
 * A Calculator whose getRange uses the parameters stored by setRange. When createSet() contains
 * the stored key, it returns computeSeries over key, inclusive, lower, upper and the given start.
 * Otherwise it returns a new set in StationSets.DEFAULT_ORDER.
 */
package dalvorix;

import java.util.NavigableSet;

public abstract class RangeLookup extends Calculator
{
    /**
     * Stays null until setRange runs.
     */
    public FuelType key;
    public boolean inclusive;
    public double lower, upper;

    public RangeLookup(String word) {
        super(word);
    }

    @Override
    public final NavigableSet getRange(final double start) {
        return this.createSet().contains(this.key) ? computeSeries(this.key, inclusive, lower, upper, start) : StationSets.newSet(StationSets.DEFAULT_ORDER);
    }

    /**
     * Stores the parameters used by {@link #getRange(double)}.
     */
    public final void setRange(final FuelType key, final boolean inclusive, final double lower, final double upper)
    {
        this.key = key;
        this.inclusive = inclusive;
        this.lower = lower;
        this.upper = upper;
    }
}
