/*
 * One AdBlue fill, an extension of VehicleRecord. It can be built from plain values, a database
 * cursor row or an XML element, and written back as XML or as a CSV line. amount and quantity, and
 * isPartial and partial, are set from the same value in every constructor.
 */
package dalvorix;

import android.database.Cursor;

import java.util.Formatter;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One AdBlue fill: amount, an optional price with its currency, and the partial flag.
 */
public final class Adblue extends VehicleRecord {
    public final Double amount;
    /** Same value as amount. */
    public final Double quantity;
    public final Double price;
    public final String currency;
    public final boolean isPartial;
    /** Same value as isPartial. */
    public final boolean partial;

    public Adblue(long vehicleId, long timestamp, double mileage, Double amount, Double price, String currency,
                  boolean isPartial, String note) {
        super(vehicleId, timestamp, mileage, note);
        this.amount = amount;
        this.quantity = amount;
        this.price = price;
        this.currency = currency;
        this.isPartial = isPartial;
        this.partial = isPartial;
    }

    public Adblue(Cursor cursor) {
        super(cursor);
        int amountIndex = cursor.getColumnIndexOrThrow("amount");
        // An SQL NULL in amount or price becomes a Java null instead of 0, so toXml and toCsvLine
        // can leave the value out.
        this.amount = cursor.isNull(amountIndex) ? null : Double.valueOf(cursor.getDouble(amountIndex));
        this.quantity = amount;
        int priceIndex = cursor.getColumnIndexOrThrow("price");
        this.price = cursor.isNull(priceIndex) ? null : Double.valueOf(cursor.getDouble(priceIndex));
        this.currency = readString(cursor, "currency");
        // Any nonzero integer in the column reads as partial.
        this.isPartial = cursor.getInt(cursor.getColumnIndexOrThrow("isPartial")) != 0;
        this.partial = isPartial;
    }

    /**
     * Only amount is required; a missing price reads as null, a missing currency as "" and a
     * missing flag as false.
     */
    public Adblue(Element element, long vehicleId) {
        super(element, vehicleId);
        // Unlike the fields below, this read is not wrapped in a try, so an exception here
        // propagates and no record is built.
        this.amount = XmlUtils.getDoubleValue(element, "amount");
        this.quantity = amount;
        Double p = null;
        try {
            p = XmlUtils.getDoubleValue(element, "price");
        } catch (Exception e) {
        }
        this.price = p;
        String c = "";
        try {
            c = XmlUtils.getTextValue(element, "currency");
        } catch (Exception e) {
        }
        this.currency = c;
        boolean part = false;
        try {
            // parseBoolean gives true only for "true" in any letter case; any other text gives
            // false.
            part = Boolean.parseBoolean(XmlUtils.getTextValue(element, "isPartial"));
        } catch (Exception e) {
        }
        this.isPartial = part;
        this.partial = part;
    }

    @Override
    public final String getElementName() {
        return "adblue";
    }

    @Override
    public final Element toXml(Document document, boolean includeVehicleId) {
        Element e = super.toXml(document, includeVehicleId);
        // Null values are left out, and the constructor from an element reads them back as null.
        if (amount != null) {
            XmlUtils.appendTextElement(amount.toString(), document, e, "amount");
        }
        if (price != null) {
            XmlUtils.appendTextElement(price.toString(), document, e, "price");
        }
        if (currency != null && !currency.isEmpty()) {
            XmlUtils.appendTextElement(currency, document, e, "currency");
        }
        // The flag is written only when it is true; the constructor from an element defaults it to
        // false, so the two agree.
        if (isPartial) {
            XmlUtils.appendTextElement(Boolean.toString(isPartial), document, e, "isPartial");
        }
        return e;
    }

    /**
     * One CSV line: date, time, mileage, amount, price, currency, partial 1/0, note. Absent values
     * stay empty.
     */
    public final String toCsvLine() {
        char separator = AttrStrings.csvSeparator();
        StringBuilder sb = new StringBuilder();
        // A mileage of -0.1 or less counts as unknown and leaves an empty cell, so -1 gives "".
        // Mileage is divided by the distance factor and amount by the volume factor, using the
        // default locale's decimal mark. Separators in the currency and the note become spaces so
        // the columns do not shift. The partial flag is written as 1 or 0.
        new Formatter(sb).format("%s%c%s%c%s%c%s%c%s%c%s%c%d%c%s%n",
                dateFormat.format(timestamp), separator,
                timeFormat.format(timestamp), separator,
                mileage > -0.1 ? String.format(Locale.getDefault(), "%.1f", mileage / UnitUtils.getDistanceFactor()) : "", separator,
                amount != null ? String.format(Locale.getDefault(), "%.2f", amount / UnitUtils.getVolumeFactorAlt()) : "", separator,
                price != null ? String.format(Locale.getDefault(), "%.2f", price) : "", separator,
                currency.replace(separator, ' '), separator,
                isPartial ? 1 : 0, separator,
                note.replace(separator, ' '));
        return sb.toString();
    }
}
