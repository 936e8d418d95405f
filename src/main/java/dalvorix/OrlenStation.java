/*
 * Represents one fuel station of a single chain and fills in its details on demand. The
 * constructor holds only location, address and initial fuel types; fetchDetails sends a GET
 * request with the station id, parses the JSON reply and sets phone, website, name, opening hours,
 * services and further fuel types. The getters read these fields and substitute an empty string or
 * EMPTY_LIST when a field is still null.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrlenStation extends FuelStation2 {
   /**
    * Sent as one of the request parameters in fetchDetails and returned by getId.
    */
   public final long stationId;

   public String phone = null;
   public String website = null;
   public String stationName = null;
   public FuelWrapper hours = null;
   public ArrayList services = null;

   /**
    * The six fuel types a station of this kind can report, in a fixed order.
    */
   public static final FuelType[] FUEL_TYPES = new FuelType[] {
         FuelType.DIESEL,
         FuelType.PREMIUMDIESEL,
         FuelType.LKWDIESEL,
         FuelType.SUPER95,
         FuelType.SUPER98,
         FuelType.AUTOGASLPG
   };

   /**
    * Maps the fuel names found in the reply's Value fields to FuelType values.
    */
   public static final HashMap FUEL_TYPE_BY_NAME = new HashMap();
   static {
      FUEL_TYPE_BY_NAME.put("EFECTA DIESEL", FuelType.DIESEL);
      FUEL_TYPE_BY_NAME.put("Verva ON", FuelType.PREMIUMDIESEL);
      FUEL_TYPE_BY_NAME.put("", FuelType.LKWDIESEL);
      FUEL_TYPE_BY_NAME.put("EFECTA 95", FuelType.SUPER95);
      FUEL_TYPE_BY_NAME.put("Verva 98", FuelType.SUPER98);
      FUEL_TYPE_BY_NAME.put("", FuelType.AUTOGASLPG);
   }

   public OrlenStation(long id, double latitude, double longitude, String street, String city, String zip, EnumSet fuelTypes) {
      super("Orlen", latitude, longitude, street, city, zip, fuelTypes);
      this.stationId = id;
   }

   public final void fetchDetails() throws CountryException, JSONException {
      // The language code is lower-cased before it is compared.
      String language = Locale.getDefault().getLanguage().toLowerCase();
      if (language.equals("")) {
         language = "";
      } else if (language.equals("")) {
         language = "";
      } else {
         language = "";
      }

      HttpClient http = new HttpClient(AppContext.serviceUrl("https://wsp.orlen.pl/plugin/GasStations.svc/GetRegionalizedGasStation"), 0);
      // Request parameters are stored in http.params; only the Accept entry below goes into
      // http.headers.
      http.addMultiValue("key", "", http.params);
      http.addMultiValue("format", "jsonp", http.params);
      http.addMultiValue("languageCode", language, http.params);
      http.addMultiValue("gasStationTemplate", "DlaKierowcowTemplates", http.params);
      http.addMultiValue("", Long.toString(stationId), http.params);
      http.addMultiValue("sessionId", "", http.params);
      http.addMultiValue("Accept", "*/*", http.headers);
      String json = http.executeGet();
      // A reply that is not a JSON object makes this constructor throw JSONException, and then no
      // field is set.
      JSONObject data = new JSONObject(json);
      // Any exception thrown in this loop is caught here, so fuel types added before it stay and
      // the remaining fields are still read.
      try {
         JSONArray fuels = data.getJSONArray("");
         for (int i = 0; i < fuels.length(); i++) {
            fuelTypes.add((FuelType) FUEL_TYPE_BY_NAME.get(fuels.getJSONObject(i).getString("Value")));
         }
      } catch (Exception e) {
      }
      // Fields the reply lacks become null here and fall back to an empty string in the getters.
      phone = data.optString("Phone", null);
      website = data.optString("", null);
      stationName = data.optString("Name", null);
      // hours is set only when OpeningHours matches this one literal; in every other case it keeps
      // its previous value.
      if ("Całodobowo".equals(data.optString("OpeningHours"))) {
         hours = FuelWrapper.createDefault();
      }
      try {
         // Values from Services and Facilities go into one list. If Facilities is absent, the
         // exception skips the assignment below, so entries already read from Services are
         // discarded.
         ArrayList services = new ArrayList();
         JSONArray arr = data.getJSONArray("Services");
         for (int i = 0; i < arr.length(); i++) {
            services.add(arr.getJSONObject(i).getString("Value"));
         }
         arr = data.getJSONArray("Facilities");
         for (int i = 0; i < arr.length(); i++) {
            services.add(arr.getJSONObject(i).getString("Value"));
         }
         // An empty result leaves the field unchanged, so getServices falls back to EMPTY_LIST.
         if (!services.isEmpty()) {
            this.services = services;
         }
      } catch (Exception e) {
      }
      // The country is checked last, so the fields above are already set when CountryException is
      // thrown; a missing Country gives an empty string, which also throws.
      String s = data.optString("Country");
      if (!"Polska".equalsIgnoreCase(s) && !"Słowacja".equalsIgnoreCase(s)) {
         throw new CountryException("wrong country!");
      }
   }

   @Override
   public final String getPhone() {
      String phone = this.phone;
      return phone == null ? "" : phone;
   }

   @Override
   public final StationType getDataSource() {
      return OrlenType.DEFAULT;
   }

   @Override
   public final FuelWrapper getOpeningHours() {
      FuelWrapper hours = this.hours;
      return hours != null ? hours : null;
   }

   @Override
   public final List getServices() {
      ArrayList services = this.services;
      // EMPTY_LIST is returned both when services was never set and when it is empty.
      return services == null || services.isEmpty() ? EMPTY_LIST : this.services;
   }

   @Override
   public final String getLabel() {
      String n = this.stationName;
      return n != null ? n : "";
   }

   @Override
   public final Drawable getIcon() {
      return DrawableUtils.getDrawable(AppContext.get().getContext(), R.drawable.orlen);
   }

   @Override
   public final String getUrl() {
      String site = this.website;
      return site == null ? "" : site;
   }

   @Override
   public final long getId() {
      return stationId;
   }
}
