/*
 * Models one fuel station whose prices and opening hours come from a per-station JSON endpoint.
 * The constructor fixes the station's identity (title, code, provider) and its location.
 * loadPrices fetches the JSON, resets the fuel-type set and the price map, then parses the update
 * time, the opening hours and a price for each known fuel. Getters return empty strings for unset
 * optional text. The static block builds LABEL_BY_TYPE by pairing FUEL_TYPES with FUEL_LABELS by
 * index, so the two arrays must keep the same length and order.
 */
package dalvorix;

import android.graphics.drawable.Drawable;
import android.os.Build;

import at.mivania.android.dalvorix.R;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class JetStation extends FuelStation2 {
   public final StationType provider;
   public final String title;
   public final String code;
   public String displayName = null;
   public String subtitle = null;
   public String url = null;
   public FuelWrapper openingTimes = null;
   /**
    * Index-aligned with FUEL_LABELS. The static block pairs element i of each array.
    */
   public static final FuelType FUEL_TYPES[] = new FuelType[]{FuelType.DIESEL, FuelType.SUPER95, FuelType.SUPER98, FuelType.SUPER95E10, FuelType.ADBLUE};
   /**
    * Keys looked up inside the fuelPrices object, reached through LABEL_BY_TYPE.
    */
   public static final String FUEL_LABELS[] = new String[]{"Diesel", "Super", "Super Plus", "Super E10", "AdBlue"};
   public static final EnumMap LABEL_BY_TYPE = new EnumMap(FuelType.class);
   /**
    * One key per weekday. Key i is read for Weekday.values()[i], so the order must match that
    * enum.
    */
   public static final String OPENING_TIME_KEYS[] = new String[]{"", "", "", "", "", "", ""};

   @Override
   public final Drawable getIcon() {
      return DrawableUtils.getDrawable(AppContext.get().getContext(), R.drawable.logo_jet);
   }

   @Override
   public final long getId() {
      // Derived from the title alone, so two stations with the same title share an id.
      return hashToLong(this.title);
   }

   @Override
   public final String getLabel() {
      return this.title;
   }

   @Override
   public final String getAddress() {
      return this.subtitle == null ? "" : this.subtitle;
   }

   @Override
   public final StationType getDataSource() {
      return this.provider;
   }

   @Override
   public final FuelWrapper getOpeningHours() {
      return this.openingTimes != null ? this.openingTimes : null;
   }

   @Override
   public final String getBrand() {
      return this.displayName == null ? "" : this.displayName;
   }

   @Override
   public final String getUrl() {
      return this.url == null ? "" : this.url;
   }

   @Override
   public final String getIdString() {
      return this.code;
   }

   public JetStation(ProviderInfo provider, String title, String code, double latitude, double longitude, String name, String street, String city) {
      // The base class starts with an empty fuel-type set, which loadPrices fills.
      super("", latitude, longitude, name, street, city, EnumSet.noneOf(FuelType.class));
      this.provider = provider;
      this.title = title;
      this.code = code;
   }

   public final void loadPrices(double longitude, double latitude, FuelType selectedType, String priceUrl) throws JSONException {
      // executeGet returns the body synchronously, waiting up to the 20000 ms timeout.
      HttpClient client = new HttpClient(priceUrl, 0);
      client.timeoutMs = 20000;
      String body = client.executeGet();
      JSONObject json = new JSONObject(body);
      this.setLocation(latitude, longitude);
      Set fuelTypes = this.fuelTypes;
      // Clearing first means fuel types missing from this response drop out rather than linger
      // from an earlier load.
      fuelTypes.clear();
      this.getPrices().clear();
      // getString throws JSONException when the key is missing, which ends the load after the
      // types and prices have already been cleared.
      String lastUpdate = json.getString("lastFuelPriceUpdate");
      Long timestamp;
      // ZonedDateTime needs API 26. Older devices and unparsable strings leave timestamp null. A
      // parsed value is epoch seconds times 1000, in milliseconds.
      if (Build.VERSION.SDK_INT >= 26) {
         try {
            timestamp = ZonedDateTime.parse(lastUpdate, DateTimeFormatter.ISO_DATE_TIME).toEpochSecond() * 1000L;
         } catch (Exception e) {
            timestamp = null;
         }
      } else {
         timestamp = null;
      }

      // Opening hours are optional. Any failure while building them is swallowed and leaves
      // openingTimes unchanged.
      JSONObject openingTimesJson = json.optJSONObject("openingTimes");
      if (openingTimesJson != null) {
         try {
            FuelWrapper hours = new FuelWrapper(8);
            int day = 0;
            while (day < OPENING_TIME_KEYS.length) {
               String value = openingTimesJson.optString(OPENING_TIME_KEYS[day]);
               if (value != null) {
                  try {
                     if (!value.isEmpty()) {
                        // A slot that fails to parse is skipped on its own; the other days are
                        // still read.
                        hours.addEntry(new FuelSlot(Weekday.values()[day], value));
                     }
                  } catch (Exception e) {
                  }
               }

               ++day;
            }

            // Unless allEmpty reports the table empty, it replaces the previous hours. An empty
            // table keeps whatever was there before.
            if (!hours.allEmpty()) {
               this.openingTimes = hours;
            }
         } catch (Exception e) {
         }
      }

      // Required: getJSONObject throws when fuelPrices is absent.
      JSONObject pricesJson = json.getJSONObject("fuelPrices");
      int index = 0;
      int count = FUEL_TYPES.length;

      while (index < count) {
         FuelType fuelType = FUEL_TYPES[index];
         String label = (String)LABEL_BY_TYPE.get(fuelType);
         // A fuel type is recorded only when its label key is present in the response.
         if (label != null && !label.isEmpty() && pricesJson.has(label)) {
            FuelPrice price;
            if (timestamp != null) {
               price = new FuelPrice(fuelType, pricesJson.getDouble(label), "", timestamp.longValue());
            } else {
               // Without a parsed timestamp, the price carries a null Calendar instead of a time.
               price = new FuelPrice(fuelType, pricesJson.getDouble(label), "", (java.util.Calendar) null);
            }

            fuelTypes.add(fuelType);
            // The price map is filled only when a timestamp exists, but the type is added to
            // fuelTypes either way. For example, on API 25 fuelTypes fills while getPrices stays
            // empty.
            if (timestamp != null) {
               this.getPrices().put(fuelType, price);
            }

            // The selected fuel's price also goes to putIfEnabled, with or without a timestamp.
            if (fuelType.equals(selectedType)) {
               this.putIfEnabled(price);
            }
         }

         ++index;
      }
   }

   static {
      // The bound is fixed at 5, matching the length of both arrays.
      for (int i = 0; i < 5; ++i) {
         LABEL_BY_TYPE.put(FUEL_TYPES[i], FUEL_LABELS[i]);
      }

   }
}
