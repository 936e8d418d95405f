/*
 * An oil record for a vehicle: the base record's fields plus an oil type and an optional amount.
 * It can be written as an "oil" XML element or as one CSV line, and rebuilt from an XML element or
 * a database cursor. A null amount means none was recorded; XML omits it, CSV leaves its column
 * empty and the cursor constructor maps a NULL column to null.
 */
package dalvorix;

import android.database.Cursor;

import java.util.Formatter;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class OilEntry extends VehicleRecord {
    public final OilType type;
    /**
     * null when no amount was recorded; the boxed Double keeps that distinct from an amount of 0.
     */
    public final Double amount;

    public OilEntry(final long vehicleId, final long timestamp, final OilType type, final Double amount, final double mileage, final String note) {
        super(vehicleId, timestamp, mileage, note);
        this.type = type;
        this.amount = amount;
    }

    @Override
    public final String getElementName() {
        return "oil";
    }

    @Override
    public final Element toXml(final Document document, final boolean exportSavedata) {
        final Element xml = super.toXml(document, exportSavedata);
        // The enum name is written, so OilType.valueOf in the XML constructor reads it back.
        XmlUtils.appendTextElement(this.type.name(), document, xml, "type");
        final Double amount = this.amount;
        if (amount != null) {
            XmlUtils.appendTextElement(amount + "", document, xml, "amount");
        }
        return xml;
    }

    public final String toCsv() {
        final Character separator = AttrStrings.getSeparator();
        final StringBuilder sb = new StringBuilder();
        // Fields are date, time, type, mileage, amount and note. Separators inside type and
        // note become spaces so the column count stays fixed. A mileage of -1 or below is left
        // empty. Mileage and amount are divided by the unit factors and written with one and two
        // decimals in the default locale.
        new Formatter(sb).format("%s%c%s%c%s%c%s%c%s%c%s%n", DateFormats.format(VehicleRecord.dateFormat, timestamp), separator, DateFormats.format(VehicleRecord.timeFormat, timestamp), separator, type.toString().replace(separator, ' '), separator, mileage > -1.0d ? String.format(Locale.getDefault(), "%.1f", Double.valueOf(mileage / UnitUtils.getDistanceFactor())) : "", separator, amount != null ? String.format(Locale.getDefault(), "%.2f", Double.valueOf(amount / UnitUtils.getVolumeFactorAlt())) : "", separator, note.replace(separator, ' '));
        return sb.toString();
    }

    public OilEntry(final Element element, final long vehicleId) {
        super(element, vehicleId);
        // The type child must exist and name an OilType constant; otherwise an exception ends
        // construction.
        this.type = OilType.valueOf(XmlUtils.getChildElement(element, "type").getFirstChild().getNodeValue());
        Double d = null;
        // The amount child is probed first; if that lookup throws, the amount stays null, matching
        // toXml, which writes no element for a null amount.
        try {
            XmlUtils.getChildElement(element, "amount");
        } catch (final Exception e) {
            this.amount = d;
            return;
        }
        d = Double.parseDouble(XmlUtils.getChildElement(element, "amount").getFirstChild().getNodeValue());
        this.amount = d;
    }

    public OilEntry(final Cursor cursor) {
        super(cursor);
        this.type = OilType.valueOf(VehicleRecord.readString(cursor, "type"));
        // A NULL amount column gives a null amount rather than 0.
        this.amount = cursor.isNull(cursor.getColumnIndex("amount")) ? null : Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("amount")));
    }
}
