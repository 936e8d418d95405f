package dalvorix;

import android.database.Cursor;

import java.util.Formatter;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One refueling: quantity (stored as consumption), total price, currency, the partial flag and
 * the fuel name.
 */
public final class Refueling extends VehicleRecord {
    public final double consumption;
    public final double price;
    /** The total price as the edit form shows it (same value as price). */
    public final double invoiced;
    public final String currency;
    /** The currency as the edit form shows it (same value as currency). */
    public final String station;
    public final boolean isPartial;
    /** Same value as isPartial. */
    public final boolean partial;
    public final String fuel;

    public Refueling(long vehicleId, long timestamp, double mileage, double consumption, double price,
                     String currency, boolean isPartial, String note, String fuel) {
        super(vehicleId, timestamp, mileage, note);
        this.consumption = consumption;
        this.price = price;
        this.invoiced = price;
        this.currency = currency;
        this.station = currency;
        this.isPartial = isPartial;
        this.partial = isPartial;
        this.fuel = fuel;
    }

    public Refueling(long recordId, long vehicleId, long timestamp, double mileage, double consumption,
                     double price, String currency, boolean isPartial, String note, String fuel) {
        this(vehicleId, timestamp, mileage, consumption, price, currency, isPartial, note, fuel);
        this.recordId = recordId;
    }

    /**
     * queryRefuelings selects no vehicleid column, so hasVehicleIdColumn is false for its rows.
     */
    public Refueling(Cursor cursor, boolean hasVehicleIdColumn) {
        super(cursor, hasVehicleIdColumn);
        this.consumption = cursor.getDouble(cursor.getColumnIndexOrThrow("consumption"));
        this.price = cursor.getDouble(cursor.getColumnIndexOrThrow("price"));
        this.invoiced = price;
        this.currency = readString(cursor, "currency");
        this.station = currency;
        this.isPartial = cursor.getInt(cursor.getColumnIndexOrThrow("isPartial")) != 0;
        this.partial = isPartial;
        this.fuel = readString(cursor, "fuel");
    }

    /**
     * Only consumption is required; price, currency, the flag and the fuel fall back to 0.0, "",
     * false and "" when absent.
     */
    public Refueling(Element element, long vehicleId) {
        super(element, vehicleId);
        this.consumption = XmlUtils.getDoubleValue(element, "consumption");
        double p = 0.0;
        try {
            p = XmlUtils.getDoubleValue(element, "price");
        } catch (Exception e) {
        }
        this.price = p;
        this.invoiced = p;
        String c = "";
        try {
            c = XmlUtils.getTextValue(element, "currency");
        } catch (Exception e) {
        }
        this.currency = c;
        this.station = c;
        boolean part = false;
        try {
            part = Boolean.parseBoolean(XmlUtils.getTextValue(element, "isPartial"));
        } catch (Exception e) {
        }
        this.isPartial = part;
        this.partial = part;
        String f = "";
        try {
            f = XmlUtils.getTextValue(element, "fuel");
        } catch (Exception e) {
        }
        this.fuel = f;
    }

    @Override
    public final String getElementName() {
        return "refueling";
    }

    @Override
    public final Element toXml(Document document, boolean includeVehicleId) {
        Element e = super.toXml(document, includeVehicleId);
        XmlUtils.appendTextElement(Double.toString(consumption), document, e, "consumption");
        XmlUtils.appendTextElement(Double.toString(price), document, e, "price");
        if (currency != null && !currency.isEmpty()) {
            XmlUtils.appendTextElement(currency, document, e, "currency");
        }
        if (isPartial) {
            XmlUtils.appendTextElement(Boolean.toString(isPartial), document, e, "isPartial");
        }
        if (fuel != null && !fuel.isEmpty()) {
            XmlUtils.appendTextElement(fuel, document, e, "fuel");
        }
        return e;
    }

    /**
     * One CSV line in the column order of ExportTask2's header: mileage, quantity, price,
     * currency, date, time, partial 1/0, note, fuel. Separators inside texts become spaces.
     */
    public final String toExportLine() {
        char separator = AttrStrings.csvSeparator();
        StringBuilder sb = new StringBuilder();
        new Formatter(sb).format("%s%c%s%c%s%c%s%c%s%c%s%c%d%c%s%c%s%n",
                String.format(Locale.getDefault(), "%.1f", mileage / UnitUtils.getDistanceFactor()), separator,
                String.format(Locale.getDefault(), "%.2f", consumption / UnitUtils.getVolumeFactorAlt()), separator,
                String.format(Locale.getDefault(), "%.2f", price), separator,
                currency.replace(separator, ' '), separator,
                dateFormat.format(timestamp), separator,
                timeFormat.format(timestamp), separator,
                isPartial ? 1 : 0, separator,
                note.replace(separator, ' '), separator,
                fuel.replace(separator, ' '));
        return sb.toString();
    }
}
