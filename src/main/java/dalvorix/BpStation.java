/*
 * Models one BP station built from a location JSON object and fills in its prices on demand.
 * fromJson reads coordinates, address and the product list, maps product names to fuel types
 * through apiAliases, and hands the whole object to the constructor. The constructor derives the
 * id, contact data, opening hours and feature labels. loadDetails later fetches the station's
 * detail JSON by numericId and passes it to parsePrices, which maps price labels through
 * displayNames. dayByPrefix, dateFormat and both alias tables are static and shared by every
 * instance.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BpStation extends FuelStation2 implements Loadable {
    /**
     * Order matters: row i of apiNames and displayNames1 belongs to FUEL_TYPES[i], because
     * addAliases pairs them by position; there are ten entries, matching the 10 given to each
     * VehicleSorter.
     */
    public final static FuelType[] FUEL_TYPES = new FuelType[]{
            FuelType.DIESEL,
            FuelType.SUPER95, FuelType.SUPER95E10, FuelType.SUPER98, FuelType.PREMIUMSUPER, FuelType.PREMIUMDIESEL, FuelType.LKWDIESEL, FuelType.AUTOGASLPG, FuelType.ERDGASCNG, FuelType.ADBLUE

    };
    /**
     * apiAliases resolves product names from the location JSON (used in fromJson), and
     * displayNames resolves price labels from fuel_pricing (used in parsePrices); both are read
     * through aliasMap as a TreeMap.
     */
    public final static VehicleSorter apiAliases, displayNames;
    /**
     * Weekdays keyed by the first three letters of their English name
     */
    public final static TreeMap<String, Weekday> dayByPrefix = new TreeMap();
    /**
     * Parses last_update values in day.month.year hour:minute form; one instance serves all
     * stations.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    static {
        for (Weekday d : Weekday.values()) {
            dayByPrefix.put(d.getDisplayName(Locale.ENGLISH).substring(0, 3), d);
        }
    }

    public final String stationId, stationName;
    public final FuelType fuelType;
    public final long numericId;
    public String telephone = null;
    public FuelWrapper openingHours = null;
    public final ArrayList features = new ArrayList();
    public String website = null;

    static {
        // product names of the API and price labels, per entry of fuelTypes
        final String[][] apiNames = {{"diesel_on"}, {"unleaded_95", "super_e5"}, {"e10"}, {"unleaded_98", "super_98"}, {"ultimate_unleaded", "ultimate"}, {"ultimate_diesel"}, {"truck_diesel"}, {"lpg"}, {"natural_gas"}, {"ad_blue_pump", "ad_blue"}};
        // A row can hold several labels, so each spelling resolves to the same fuel type, e.g.
        // both "Ultimate" and "BP Ultimate Super" give PREMIUMSUPER.
        final String[][] displayNames1 = {{"Diesel"}, {"Eurosuper", "Aral Super E5"}, {"Super E10"}, {"SuperPlus"}, {"BP Ultimate Super", "Ultimate"}, {"BP Ultimate Diesel", "Ultimate Diesel"}, {"LKW Diesel"}, {"LPG"}, {"Erdgas"}, {"Adblue Liter (Austria)", "AdBlue"}};
        apiAliases = new VehicleSorter(10);
        apiAliases.addAliases(FUEL_TYPES, apiNames);
        displayNames = new VehicleSorter(10);
        displayNames.addAliases(FUEL_TYPES, displayNames1);
    }

    public BpStation(String brand, FuelType fuelType, double longitude, double latitude, String plz, String city, String address, EnumSet supportedFuels, JSONObject json) {
        super(brand, longitude, latitude, plz, city, address, supportedFuels);
        // A missing id becomes "0"; numericId is a hash of this string and serves both as getId
        // and as the key passed to fetchLocation.
        stationId = json.optString("id", "0");
        numericId = hashToLong(stationId);
        stationName = json.optString("name", "");
        // A JSON null comes back from optString as the text "null", so it is turned into a Java
        // null here and for the website.
        telephone = json.optString("telephone", null);
        if ("null".equals(telephone)) {
            telephone = null;
        }
        website = json.optString("website", null);
        if ("null".equals(website)) {
            website = null;
        }
        this.fuelType = fuelType;
        // An "open_24_hours" facility sets default hours and skips the opening_hours parsing; a
        // missing facilities array throws, is ignored, and the finally block still tries
        // opening_hours.
        try {
            final JSONArray facilities = json.getJSONArray("facilities");
            for (int i = 0; i < facilities.length(); i++) {
                if (facilities.getString(i).equals("open_24_hours")) {
                    openingHours = FuelWrapper.createDefault();
                    break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (openingHours == null) {
                try {
                    final FuelWrapper openingHours1 = new FuelWrapper(8);
                    final JSONArray jsonArray = json.getJSONArray("opening_hours");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // a malformed entry is skipped, the others are still used
                        try {
                            final JSONObject entry = jsonArray.getJSONObject(i);
                            final JSONArray days = entry.getJSONArray("days");
                            // days holds one or two three-letter prefixes; with one, the range is
                            // that single day. An unknown prefix yields null, fails at ordinal()
                            // and drops only that entry.
                            Weekday fromDay = dayByPrefix.get(days.getString(0)), toDay = days.length() > 1 ? dayByPrefix.get(days.getString(1)) : fromDay;
                            final JSONArray hours = entry.getJSONArray("hours");
                            for (int hIdx = 0; hIdx < hours.length(); hIdx++) {
                                final JSONArray hour = hours.getJSONArray(hIdx);
                                final String fromTime = hour.getString(0), toTime = hour.getString(1);
                                // Each hour pair is added to every day of the inclusive range,
                                // e.g. days ["Mon","Fri"] with ["06:00","22:00"] adds five slots
                                // "06:00-22:00".
                                for (int dIdx = fromDay.ordinal(); dIdx <= toDay.ordinal(); dIdx++) {
                                    final Weekday day = Weekday.values()[dIdx];
                                    openingHours1.addEntry(new FuelSlot(day, fromTime + "-" + toTime));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // Leaves openingHours null rather than storing a wrapper with no slots.
                    if (!openingHours1.allEmpty()) {
                        openingHours = openingHours1;
                    }
                } catch (Exception ignored) {
                }

            }
        }
        final ArrayList features = this.features;
        // Second pass over facilities for service labels; optJSONArray makes a missing array yield
        // no features, and unknown facility strings are ignored.
        final JSONArray facilities = json.optJSONArray("facilities");
        if (facilities != null) {
            for (int i = 0; i < facilities.length(); i++) {
                switch (facilities.optString(i, "")) {
                    case "bakery_bistro":
                        addFeatureRes(R.string.bakeryBistro);
                        break;
                    case "car_wash":
                        addFeatureRes(R.string.carWash);
                        break;
                    case "rewe_to_go":
                        // Brand names go in as literal text, while the other labels are localized
                        // through string resources.
                        features.add("Rewe to go");
                        break;
                    case "shop":
                        addFeatureRes(R.string.shop);
                        break;
                    case "toilet":
                        addFeatureRes(R.string.publicToilets);
                        break;
                    case "tobacco":
                        addFeatureRes(R.string.tobacco);
                        break;
                    case "wild_bean_cafe":
                        features.add("Wild Bean Cafe");
                        break;
                }
            }
        }
    }

    public void addFeatureRes(final int featureResId) {
        // Resolves the resource through the application context, so AppContext must be initialized
        // before stations are built.
        features.add(AppContext.getInstance().getContext().getString(featureResId));
    }

    /**
     * Missing lat, lng or products throws; the exception is printed and rethrown. The reference
     * point is passed with the station coordinates to GeoMath.checkCoordinates.
     */
    public static BpStation fromJson(final double fromLat, final double fromLon, FuelType fuelType, JSONObject json) throws JSONException {

        try {
            final double latitude = json.getDouble("lat"), longitude = json.getDouble("lng");
            GeoMath.checkCoordinates(fromLat, fromLon, longitude, latitude);
            String brand = json.optString("site_brand", ""), plz = json.optString("postcode", ""), city = json.optString("city", ""), address = json.optString("address", "");
            // e.g. "BP Tankstelle" becomes "BP".
            if (brand.endsWith(" Tankstelle")) {
                brand = brand.substring(0, brand.length() - " Tankstelle".length());
            }
            final EnumSet<FuelType> supportedFuels = EnumSet.noneOf(FuelType.class);
            final JSONArray products = json.getJSONArray("products");
            // Diesel is always listed, whatever products says; product names without an alias are
            // skipped.
            supportedFuels.add(FuelType.DIESEL);
            for (int i = 0; i < products.length(); i++) {
                final String apiName = products.getString(i);
                final FuelType f = (FuelType) ((TreeMap) apiAliases.aliasMap).get(apiName);
                if (f != null) supportedFuels.add(f);
            }
            return new BpStation(brand, fuelType, longitude, latitude, plz, city, address, supportedFuels, json);
        } catch (Exception e) {
            System.out.println("***** ex=" + e);
            throw e;
        }

    }

    public static JSONObject fetchLocation(long id) throws JSONException {
        final String json;
        // The station id is appended to the locations endpoint, and the result goes through
        // AppContext.serviceUrl; the format=json parameter requests a JSON body.
        final String url = AppContext.serviceUrl(ProtoUtil.appendId("https://bpretaillocator.geoapp.me/api/v1/locations/", id));
        final HttpClient client = new HttpClient(url, 0);
        client.addMultiValue("format", "json", client.params);
        final LinkedHashMap headers = client.headers;
        client.addMultiValue("Accept", "application/json, text/javascript", headers);
        client.addMultiValue("Accept-Language", "de,en-US;q=0.7,en;q=0.3", headers);
        client.addMultiValue("Host", "bpretaillocator.geoapp.me", headers);
        client.addMultiValue("Referer", "https://bpretaillocator.geoapp.me/?locale=de_AT", headers);
        json = client.executeGet();
        // Throws JSONException when the body is not a JSON object.
        return new JSONObject(json);
    }

    public void parsePrices(JSONObject json) throws JSONException {
        final JSONObject pricing = json.getJSONObject("fuel_pricing");
        GregorianCalendar calendar = null;
        try {
            Date d = dateFormat.parse(pricing.getString("last_update"));
            // yyyy reads a two-digit year yy literally, so getYear gives yy-1900; adding 2000
            // yields yy+100, i.e. 20yy. If parsing fails, calendar stays null and prices carry no
            // timestamp.
            if (d.getYear() < 100) d.setYear(d.getYear() + 2000);
            calendar = new GregorianCalendar();
            calendar.setTime(d);
        } catch (Exception ignored) {
        }
        final JSONObject prices = pricing.getJSONObject("prices");
        final Iterator<String> it = prices.keys();
        while (it.hasNext()) {
            try {
                final String displayName = it.next();
                FuelType fuelType = (FuelType) ((TreeMap) displayNames.aliasMap).get(displayName);
                // unknown price labels are skipped
                if (fuelType != null) {
                    // without HTML tags and with a decimal point; price and unit may come in either order
                    final String priceInfo = prices.getString(displayName).replaceAll("<.*?>", "").replace(',', '.');
                    final String[] f = priceInfo.split(" ");
                    // A leading digit marks the price, e.g. "EUR/l 1.459" gives unit "EUR/l" and
                    // price 1.459; an empty or single-token string throws, and that label is
                    // skipped.
                    final String unit = Character.isDigit(f[0].charAt(0)) ? f[1] : f[0], priceS = Character.isDigit(f[0].charAt(0)) ? f[0] : f[1];
                    final double price = Double.parseDouble(priceS);
                    final FuelPrice2 fuelPrice = new FuelPrice2(fuelType, price, unit, calendar);
                    // Only the station's selected fuel goes through putIfEnabled, while every
                    // recognized price is stored with putPrice.
                    if (fuelType.equals(this.fuelType)) {
                        putIfEnabled(fuelPrice);
                    }
                    putPrice(fuelType, fuelPrice);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getPhone() {
        return telephone == null ? "" : telephone;
    }

    @Override
    public StationType getDataSource() {
        return BpStationProvider.BP_HOME_SOURCE;
    }

    @Override
    public FuelWrapper getOpeningHours() {
        return openingHours;
    }

    @Override
    public String getUrl() {
        return website == null ? "" : website;
    }

    @Override
    public String getBrand() {
        return "BP";
    }

    @Override
    public List getServices() {
        // Returns the shared EMPTY_LIST instead of the empty features list.
        return features.isEmpty() ? EMPTY_LIST : features;
    }

    @Override
    public String getLabel() {
        return stationName;
    }

    @Override
    public void loadDetails() throws JSONException {
        // Blocks on the HTTP request in fetchLocation before parsing, so prices exist only after
        // this returns.
        parsePrices(fetchLocation(numericId));
    }

    @Override
    public String getIdString() {
        return stationId;
    }

    @Override
    public Drawable getIcon() {
        // Looks the icon up by the inherited name field, not by getBrand.
        return IconCache.getInstance().getIcon(name, "");
    }

    @Override
    public long getId() {
        return numericId;
    }
}
