/*
 * Base for per-vehicle records that hold an id, vehicle id, timestamp, mileage and note. A record
 * can be read from a database cursor or an XML element, and written to XML under the element name
 * a subclass supplies. A mileage of -1 marks an absent value: both readers produce it when mileage
 * is missing, and toXml leaves it out. A missing note reads as an empty string.
 */
package dalvorix;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class VehicleRecord {
  /** Patterns shared by the CSV export and import of every record kind. */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
  public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

  public final long timestamp;
  public final double mileage;
  public final String note;
  /**
   * Records built from plain values keep the id -1; only the cursor and XML constructors set it
   * from _id.
   */
  public long recordId = -1L;
  public final long vehicleId;

  public VehicleRecord(long vehicleId, long timestamp, double d, String str) {
    this.vehicleId = vehicleId;
    this.timestamp = timestamp;
    this.mileage = d;
    this.note = str;
  }

  public VehicleRecord(Cursor cursor) {
    this(cursor, true);
  }

  /**
   * Without the vehicleid column (a query for one vehicle) the vehicle id stays -1.
   */
  public VehicleRecord(Cursor cursor, boolean hasVehicleIdColumn) {
    // The _id and tstamp columns, and vehicleid when requested, are required, because
    // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. Mileage and
    // note are optional.
    this.recordId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    this.vehicleId = hasVehicleIdColumn ? cursor.getLong(cursor.getColumnIndexOrThrow("vehicleid")) : -1L;
    this.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("tstamp"));
    // A missing mileage column and an SQL NULL both become -1, the same marker toXml skips.
    this.mileage =
        cursor.getColumnIndex("mileage") < 0 || cursor.isNull(cursor.getColumnIndex("mileage"))
            ? -1.0
            : cursor.getDouble(cursor.getColumnIndexOrThrow("mileage"));

    this.note = VehicleRecord.readString(cursor, "note");
  }

  public VehicleRecord(Element element, long vehicleId) {
    // _id is parsed as an int and then widened, so an XML id outside int range throws
    // NumberFormatException.
    this.recordId =
        Integer.parseInt(XmlUtils.getChildElement(element, "_id").getFirstChild().getNodeValue());
    this.vehicleId = vehicleId;
    this.timestamp = readTimestamp(element);
    double mileage = -1.0;
    boolean hasMileage;
    // Any exception from the lookup counts as no mileage element and leaves the value at -1.
    try {
      XmlUtils.getChildElement(element, "mileage");
      hasMileage = true;
    } catch (Exception e) {
      hasMileage = false;
    }
    if (hasMileage) {
      mileage = Double.parseDouble(XmlUtils.getChildElement(element, "mileage").getFirstChild().getNodeValue());
    }
    this.mileage = mileage;
    String note = "";
    // A missing note element, or an empty one whose first child is null, throws inside the try and
    // leaves the note as "".
    try {
      note = XmlUtils.getChildElement(element, "note").getFirstChild().getNodeValue();
    } catch (Exception e) {
    }
    this.note = note;
  }

  /** Reads the epoch milliseconds written by toXml as "tstamp". */
  public static long readTimestamp(Element element) {
    return Long.parseLong(XmlUtils.getChildElement(element, "tstamp").getFirstChild().getNodeValue());
  }

  /** A missing column or SQL NULL reads as "". */
  public static String readString(Cursor cursor, String column) {
    int index = cursor.getColumnIndex(column);
    if (index < 0 || cursor.isNull(index)) {
      return "";
    }
    return cursor.getString(index);
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  public final double getMileage() {
    return this.mileage;
  }

  public abstract String getElementName();

  /**
   * The output also carries a readable "time" date formatted with dateFormat. The XML constructor
   * reads back tstamp rather than that text, and takes the vehicle id as a parameter instead of
   * from the element.
   */
  public Element toXml(Document document, boolean includeVehicleId) {
    Element element = document.createElement(getElementName());
    XmlUtils.appendTextElement("" + this.recordId, document, element, "_id");
    if (includeVehicleId) {
      XmlUtils.appendTextElement("" + this.vehicleId, document, element, "vehicleId");
    }
    XmlUtils.appendTextElement(Long.toString(this.timestamp), document, element, "tstamp");
    XmlUtils.appendTextElement(
        DateFormats.format(dateFormat, this.timestamp), document, element, "time");
    // Comparing against -0.1 instead of 0 keeps a real mileage of 0.0 while dropping the -1
    // marker.
    if (this.mileage > -0.1d) {
      XmlUtils.appendTextElement("" + this.mileage, document, element, "mileage");
    }
    XmlUtils.appendTextElement(this.note, document, element, "note");
    return element;
  }
}
