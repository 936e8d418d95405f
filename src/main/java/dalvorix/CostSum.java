package dalvorix;

/**
 * The costs summed up for one currency.
 */
public final class CostSum {
    public double sum;

    public final void add(double amount) {
        sum += amount;
    }

    public final double total() {
        return sum;
    }
}
