package dalvorix;

import android.database.Cursor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A vehicle: id, name and type. The vehicle table is read by position (_id, name, type).
 */
public final class NameValuePair {
    public final long id;
    public final String name;
    public final FieldKind type;

    public NameValuePair(long id, String name, FieldKind type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /**
     * A stored type outside the enum falls back to CAR.
     */
    public NameValuePair(Cursor cursor) {
        this.id = cursor.getLong(0);
        this.name = cursor.getString(1);
        this.type = typeOf(cursor.getInt(2));
    }

    /**
     * Reads the _id, name and type (ordinal) elements written by exportToXml and toXml.
     */
    public NameValuePair(Element element) {
        this.id = Long.parseLong(XmlUtils.getTextValue(element, "_id"));
        this.name = XmlUtils.getTextValue(element, "name");
        FieldKind kind;
        try {
            kind = typeOf(Integer.parseInt(XmlUtils.getTextValue(element, "type")));
        } catch (Exception e) {
            kind = FieldKind.CAR;
        }
        this.type = kind;
    }

    private static FieldKind typeOf(int ordinal) {
        FieldKind[] values = FieldKind.values();
        return (ordinal >= 0 && ordinal < values.length) ? values[ordinal] : FieldKind.CAR;
    }

    public final Element toXml(Document document) {
        Element element = document.createElement("vehicle");
        XmlUtils.appendTextElement(Long.toString(id), document, element, "_id");
        XmlUtils.appendTextElement(name, document, element, "name");
        XmlUtils.appendTextElement(Integer.toString(type.ordinal()), document, element, "type");
        return element;
    }

    @Override
    public String toString() {
        return name;
    }
}
