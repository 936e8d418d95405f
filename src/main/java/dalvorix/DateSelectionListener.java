package dalvorix;

/**
 * Told the period (first and last day, UTC milliseconds) the user picked.
 */
public interface DateSelectionListener {
    void onDateRange(Pair2 dateRange);
}
