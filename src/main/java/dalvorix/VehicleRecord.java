package dalvorix;

import android.database.Cursor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class VehicleRecord {
  public final long timestamp;
  public final double mileage;
  public final String note;
  /**
   * This stays -1 for records built from values.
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
    this.recordId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    this.vehicleId = cursor.getLong(cursor.getColumnIndexOrThrow("vehicleid"));
    this.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("tstamp"));
    // -1.0 marks mileage as absent when the column is missing or NULL.
    this.mileage =
        cursor.getColumnIndex("mileage") < 0 || cursor.isNull(cursor.getColumnIndex("mileage"))
            ? -1.0
            : cursor.getDouble(cursor.getColumnIndexOrThrow("mileage"));

    this.note = CursorReader.readString(cursor, "note");
  }

  public VehicleRecord(Element element, long vehicleId) {
    // Parsed as an int, so an id outside int range throws even though the field is long.
    this.recordId =
        Integer.parseInt(XmlUtils.findChild(element, "_id").getFirstChild().getNodeValue());
    this.vehicleId = vehicleId;
    this.timestamp = RecordDates.readTimestamp(element);
    double mileage = -1.0;
    boolean hasMileage;
    // Any exception from the lookup means absent. A value that fails to parse below is not caught.
    try {
      XmlUtils.findChild(element, "mileage");
      hasMileage = true;
    } catch (Exception e) {
      hasMileage = false;
    }
    if (hasMileage) {
      mileage = Double.parseDouble(XmlUtils.findChild(element, "mileage").getFirstChild().getNodeValue());
    }
    this.mileage = mileage;
    // The note is empty when the element is missing or has no text.
    String note = "";
    try {
      note = XmlUtils.findChild(element, "note").getFirstChild().getNodeValue();
    } catch (Exception e) {
    }
    this.note = note;
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  public final double getMileage() {
    return this.mileage;
  }

  public abstract String getElementName();

  public Element toXml(Document document, boolean includeVehicleId) {
    Element element = document.createElement(getElementName());
    XmlUtils.appendChildText("" + this.recordId, document, element, "_id");
    if (includeVehicleId) {
      XmlUtils.appendChildText("" + this.vehicleId, document, element, "vehicleId");
    }
    XmlUtils.appendChildText(Long.toString(this.timestamp), document, element, "tstamp");
    XmlUtils.appendChildText(
        DateFormats.format(RecordDates.dateFormat, this.timestamp), document, element, "time");
    // The threshold leaves out the -1 marker, while zero and positive mileage are written.
    if (this.mileage > -0.1d) {
      XmlUtils.appendChildText("" + this.mileage, document, element, "mileage");
    }
    XmlUtils.appendChildText(this.note, document, element, "note");
    return element;
  }
}
