package dalvorix;

/**
 * One point of a chart series: a value at a time, weighted by a quantity for the averages.
 */
public final class PricePoint {
    public final Number totalPrice;
    public final long time;
    public final double quantity;

    public PricePoint(double value, long time) {
        this(value, time, 1.0);
    }

    public PricePoint(double value, long time, double quantity) {
        this.totalPrice = Double.valueOf(value);
        this.time = time;
        this.quantity = quantity;
    }

    public final double getQuantity() {
        return quantity;
    }
}
