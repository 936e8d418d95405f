package dalvorix;

import java.text.NumberFormat;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One fuel's price at a station: amount, currency and unit, when it was last changed and by how
 * much.
 */
public class FuelPrice implements Comparable<FuelPrice> {
    public FuelType fuelType;
    public double price;
    public String currency = "\u20ac";
    public String unit = "";
    /** The provider's own name for the fuel. */
    public String label = "";
    public String note = "";
    public Calendar updated;
    /** The change time is known only to the day. */
    public boolean dateOnly;
    public Double trend;
    public String trendUnit;
    public boolean enabled = true;

    public FuelPrice() {
    }

    public FuelPrice(final FuelType fuelType, final double price) {
        this.fuelType = fuelType;
        this.setPrice(price);
    }

    public FuelPrice(final FuelType fuelType, final double price, final String label) {
        this(fuelType, price);
        this.label = label;
    }

    public FuelPrice(final FuelType fuelType, final double price, final String unit, final Calendar updated) {
        this(fuelType, price);
        this.unit = unit;
        this.updated = updated;
    }

    public FuelPrice(final FuelType fuelType, final double price, final String unit, final long updated) {
        this(fuelType, price, unit, (Calendar) null);
        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(updated);
        this.updated = calendar;
    }

    /**
     * The price in the given currency, changed at the given time. The last number is not used.
     */
    public FuelPrice(final FuelType fuelType, final double price, final String currency, final Calendar updated, final int flags) {
        this(fuelType, price);
        this.currency = currency;
        this.updated = updated;
    }

    /**
     * The price with its unit (or currency) and the provider's fuel name. The last number is not
     * used.
     */
    public FuelPrice(final FuelType fuelType, final double price, final String unit, final String label, final int flags) {
        this(fuelType, price, label);
        this.unit = unit;
    }

    public final void setPrice(final double price) {
        this.price = price;
        this.enabled = price > 0;
    }

    /**
     * The amount with three decimals; with the currency sign when withCurrency.
     */
    public String format(final boolean withCurrency) {
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(3);
        numberFormat.setMaximumFractionDigits(3);
        final String text = numberFormat.format(this.price);
        return withCurrency && this.currency != null && !this.currency.isEmpty() ? text + " " + this.currency : text;
    }

    /**
     * The provider's product: its name for the fuel, and the fuel type.
     */
    public Map.Entry getProduct() {
        return new AbstractMap.SimpleImmutableEntry(this.label, this.fuelType);
    }

    public String getUnitLabel() {
        final String perUnit = this.unit == null || this.unit.isEmpty()
                ? (this.fuelType == FuelType.ERDGASCNG ? "kg" : "l") : this.unit;
        return perUnit.contains("/") ? perUnit : (this.currency != null ? this.currency : "") + "/" + perUnit;
    }

    @Override
    public int compareTo(final FuelPrice other) {
        return Double.compare(this.price, other.price);
    }

    @Override
    public String toString() {
        return this.format(true);
    }
}
