/*
 * A vehicle log entry recording each tire's type, tread depth and renewal, kept in an enum map
 * keyed by position. It is built from values, from an XML element or from a cursor whose jaTires
 * column holds a JSON array, and it writes back as XML or as one separator-delimited text line.
 * Both readers skip entries that fail to parse and keep a missing tread depth as null.
 */
package dalvorix;

import android.database.Cursor;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class TireRecord extends VehicleRecord {
   /**
    * Keyed by TireEntry, so each position holds one tire and iteration follows enum declaration
    * order.
    */
   public final EnumMap tires;

   public TireRecord(long id, long timestamp, Double mileage, String note, Map tires) {
      // A null mileage is stored as -1.0, which toDisplayString treats as absent.
      super(id, timestamp, mileage != null ? mileage.doubleValue() : -1.0, note);
      this.tires = new EnumMap(TireEntry.class);
      // Entries are copied, so later changes to the caller's map do not reach this record.
      this.tires.putAll(tires);
   }

   @Override
   public final String getElementName() {
      return "tire";
   }

   @Override
   public final Element toXml(Document document, boolean flag) {
      Element element = super.toXml(document, flag);
      // treadDepthInMm is written only when set; the XML reader then reads its absence back as
      // null.
      Element tiresElement = document.createElement("tires");

      for (JaTire tire : (Collection<JaTire>)this.tires.values()) {
         Element tireElement = document.createElement("tire");
         tireElement.setAttribute("position", tire.position.name());
         tireElement.setAttribute("type", tire.type.name());
         Double treadDepth = tire.treadDepth;
         if (treadDepth != null) {
            tireElement.setAttribute("treadDepthInMm", Double.toString(treadDepth.doubleValue()));
         }

         tireElement.setAttribute("renewed", Boolean.toString(tire.renewed));
         tiresElement.appendChild(tireElement);
      }

      element.appendChild(tiresElement);
      return element;
   }

   public final String toDisplayString() {
      char separator = AttrStrings.csvSeparator();
      StringBuilder builder = new StringBuilder();
      Formatter formatter = new Formatter(builder);
      long timestamp = this.timestamp;
      String date = DateFormats.format(VehicleRecord.dateFormat, timestamp);
      String time = DateFormats.format(VehicleRecord.timeFormat, timestamp);
      double mileage = this.mileage;
      String mileageText;
      // Only values above the -1.0 marker are converted by the distance factor; 0 is still shown.
      if (mileage > -1.0) {
         mileageText = String.format(Locale.getDefault(), "", Double.valueOf(mileage / UnitUtils.getDistanceFactor()));
      } else {
         mileageText = "";
      }

      // Separator characters in the note become spaces so it cannot add fields to the line.
      formatter.format("", date, Character.valueOf(separator), time, Character.valueOf(separator), mileageText,
            Character.valueOf(separator), this.note.replace(separator, ' '));

      // One field group per tire, in position order, with renewed as 1 or 0.
      for (JaTire tire : (Collection<JaTire>)this.tires.values()) {
         String type = tire.type.toString();
         Double treadDepth = tire.treadDepth;
         String treadDepthText;
         if (treadDepth != null) {
            treadDepthText = String.format("", treadDepth);
         } else {
            treadDepthText = "";
         }

         builder.append(String.format(Locale.getDefault(), "", Character.valueOf(separator), type, Character.valueOf(separator),
               treadDepthText, Character.valueOf(separator), Integer.valueOf(tire.renewed ? 1 : 0)));
      }

      return builder.append(String.format("")).toString();
   }

   public TireRecord(Element element, long id) {
      super(element, id);
      this.tires = new EnumMap(TireEntry.class);

      for (Element tireElement : (LinkedList<Element>)XmlUtils.childElements(XmlUtils.firstChild(element, "tires"), "tire")) {
         try {
            // A position or type that is not an exact enum constant name throws, and the outer
            // catch drops that tire.
            TireEntry position = TireEntry.valueOf(tireElement.getAttribute("position"));
            TireType type = TireType.valueOf(tireElement.getAttribute("type"));
            Double treadDepth = null;
            try {
               // An absent attribute reads as an empty string, which parseDouble rejects, leaving
               // the depth null.
               treadDepth = Double.parseDouble(tireElement.getAttribute("treadDepthInMm"));
            } catch (Exception e) {
            }

            // Only the text true, in any case, counts as renewed.
            boolean renewed = Boolean.parseBoolean(tireElement.getAttribute("renewed"));
            // A later tire with the same position replaces an earlier one.
            this.tires.put(position, new JaTire(position, type, treadDepth, renewed));
         } catch (Exception e) {
         }
      }
   }

   public TireRecord(Cursor cursor) throws JSONException {
      super(cursor);
      this.tires = new EnumMap(TireEntry.class);
      String json = VehicleRecord.readString(cursor, "jaTires");
      // Malformed JSON throws out of the constructor, whereas a bad single entry is only skipped.
      JSONArray array = new JSONArray(json);
      EnumMap parsed = new EnumMap(TireEntry.class);
      int length = array.length();

      for (int i = 0; i < length; ++i) {
         try {
            JSONObject object = array.getJSONObject(i);
            TireEntry position = TireEntry.valueOf(object.getString("position"));
            TireType type = TireType.valueOf(object.getString("type"));
            Double treadDepth = null;
            try {
               // getDouble throws on a missing or non-numeric value, leaving the depth null.
               treadDepth = object.getDouble("treadDepthInMm");
            } catch (Exception e) {
            }

            // A missing renewed key means false.
            boolean renewed = object.optBoolean("renewed", false);
            parsed.put(position, new JaTire(position, type, treadDepth, renewed));
         } catch (Exception e) {
         }
      }

      this.tires.putAll(parsed);
   }
}
