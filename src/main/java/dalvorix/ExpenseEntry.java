package dalvorix;

import android.database.Cursor;

import java.util.Formatter;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds one vehicle expense (type, title, amount, currency) on top of the time, distance and note
 * that VehicleRecord keeps. It converts between an XML element, a database cursor row and one
 * separator-delimited text line. The XML constructor falls back to defaults for every missing or
 * unreadable child. The cursor constructor guards only the type column.
 */
public final class ExpenseEntry extends VehicleRecord {

    public final ExpenseType type;
    public final String title;
    public final double amount;
    public final String currency;

    public ExpenseEntry(long id, long time, ExpenseType expenseType, String title, double amount,
                        String currency, double distance, String note) {
        super(id, time, distance, note);
        this.type = expenseType;
        this.title = title;
        this.amount = amount;
        this.currency = currency;
    }

    @Override
    public final String getElementName() {
        return "expense";
    }

    @Override
    public final Element toXml(Document document, boolean detailed) {
        // The base element already carries the shared record fields, and the four expense children
        // are appended to it.
        Element xml = super.toXml(document, detailed);
        XmlUtils.appendTextElement(this.type.name(), document, xml, "type");
        XmlUtils.appendTextElement(this.title, document, xml, "name");
        // The amount is written with Double's default text form, e.g. 12.5 becomes "12.5".
        XmlUtils.appendTextElement(this.amount + "", document, xml, "amount");
        XmlUtils.appendTextElement(this.currency, document, xml, "currency");
        return xml;
    }

    public final String toFormattedString() {
        // Each text field replaces this separator with a space, so a title such as "oil;filter"
        // cannot split the line into extra columns.
        char g = AttrStrings.csvSeparator();
        StringBuilder sb = new StringBuilder();
        // Mileage is printed only when above -0.1, so a negative value such as -1 yields an empty
        // column. Otherwise it is divided by the distance unit factor before formatting.
        new Formatter(sb).format("", DateFormats.format(VehicleRecord.dateFormat, this.timestamp), Character.valueOf(g),
                DateFormats.format(VehicleRecord.timeFormat, this.timestamp), Character.valueOf(g),
                this.type.toString().replace(g, ' '), Character.valueOf(g), this.title.replace(g, ' '),
                Character.valueOf(g), this.amount, Character.valueOf(g), this.currency.replace(g, ' '),
                Character.valueOf(g), this.mileage > -0.1d ? String.format(Locale.getDefault(), "",
                        Double.valueOf(this.mileage / UnitUtils.getDistanceFactor())) : "", Character.valueOf(g),
                this.note.replace(g, ' '));
        return sb.toString();
    }

    public ExpenseEntry(Element element, long id) {
        super(element, id);
        ExpenseType expenseType;
        try {
            // A missing type child (NullPointerException) or an unknown name
            // (IllegalArgumentException from valueOf) both fall back to OTHER.
            expenseType = ExpenseType.valueOf(XmlUtils.getChildElement(element, "type").getFirstChild().getNodeValue());
        } catch (Exception e) {
            expenseType = ExpenseType.OTHER;
        }
        this.type = expenseType;
        String str = "";
        try {
            // A missing or empty name child leaves the title as the empty string.
            str = XmlUtils.getChildElement(element, "name").getFirstChild().getNodeValue();
        } catch (Exception e2) {
        }
        this.title = str;
        double d = 0.0d;
        try {
            // Any parse failure leaves the amount at 0.0.
            d = XmlUtils.getDoubleValue(element, "amount");
        } catch (Exception e3) {
        }
        this.amount = d;
        String currencyValue = "";
        try {
            currencyValue = XmlUtils.getChildElement(element, "currency").getFirstChild().getNodeValue();
        } catch (Exception e4) {
        }
        this.currency = currencyValue;
    }

    public ExpenseEntry(Cursor cursor) {
        super(cursor);
        ExpenseType expenseType;
        try {
            // Same fallback as the XML path: unreadable or unknown types become OTHER.
            expenseType = ExpenseType.valueOf(VehicleRecord.readString(cursor, "type"));
        } catch (Exception e) {
            expenseType = ExpenseType.OTHER;
        }
        this.type = expenseType;
        this.title = VehicleRecord.readString(cursor, "name");
        // Unlike type, a missing amount column is not caught, and getColumnIndexOrThrow throws
        // IllegalArgumentException.
        this.amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
        this.currency = VehicleRecord.readString(cursor, "currency");
    }
}
