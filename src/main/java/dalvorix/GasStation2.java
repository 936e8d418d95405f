/*
 * Builds one fuel station from a JSON location record and fills in prices later from a second
 * request. fromJson reads coordinates, brand, address and products and calls the constructor,
 * which parses contact fields, opening hours and facilities. loadDetails then fetches the full
 * record by numericId through fetchLocationJson and passes it to parsePrices. The static tables
 * map product and price names to FuelType, and three-letter day prefixes to Weekday; the static
 * initializer fills them before any parsing runs. Parsing is lenient, so most malformed parts are
 * skipped rather than failing construction.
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

public final class GasStation2 extends FuelStation2 implements Loadable {
    public GasStation2(final String brand, final FuelType fuelType, final double lng, final double lat, final String s, final String s2, final String s3, final EnumSet<FuelType> set, final JSONObject jsonObject) {
        super(brand, lng, lat, s, s2, s3, set);
        this.telephone = null;
        this.openingHours = null;
        this.facilityNames = new ArrayList<String>();
        this.website = null;
        this.stationId = jsonObject.optString("", "0");
        // The numeric id derived here is the one loadDetails sends in the detail request.
        this.numericId = FuelStation2.hashToLong(this.stationId);
        this.stationName = jsonObject.optString("name", "");
        this.telephone = jsonObject.optString("telephone", null);
        // A literal "null" string from the feed is treated the same as a missing value.
        if ("null".equals(this.telephone)) {
            this.telephone = null;
        }
        this.website = jsonObject.optString("website", null);
        if ("null".equals(this.website)) {
            this.website = null;
        }
        this.fuelType = fuelType;
        // stations open around the clock skip the detailed opening hours
        boolean openAllDay = false;
        // Without a facilities array, the exception is swallowed and openAllDay stays false.
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray("facilities");
            for (int i = 0; i < jsonArray.length(); ++i) {
                if (jsonArray.getString(i).equals("open_24_hours")) {
                    this.openingHours = FuelWrapper.createDefault();
                    openAllDay = true;
                    break;
                }
            }
        }
        catch (Exception ex) {}
        if (!openAllDay) {
            try {
                // Hours are parsed into a fresh wrapper, which is assigned only if at least one
                // slot was added. openingHours therefore stays null when nothing usable is found.
                final FuelWrapper openingHours = new FuelWrapper(8);
                final JSONArray entries = jsonObject.getJSONArray("opening_hours");
                for (int i = 0; i < entries.length(); ++i) {
                    // a malformed entry is skipped, the remaining ones are still read
                    try {
                        final JSONObject entry = entries.getJSONObject(i);
                        final JSONArray days = entry.getJSONArray("days");
                        // A day prefix missing from the map yields null. The ordinal() call below
                        // then throws once the hour ranges are read, so that whole entry is
                        // skipped.
                        final Weekday weekday = (Weekday) GasStation2.WEEKDAY_BY_PREFIX.get(days.getString(0));
                        Weekday weekday2;
                        // Two days give an inclusive range by ordinal, and a single day covers
                        // only itself. For example, days at ordinals 0 and 4 with two hour ranges
                        // add 5 × 2 = 10 slots; if the second ordinal is lower than the first, no
                        // slot is added.
                        if (days.length() > 1) {
                            weekday2 = (Weekday) GasStation2.WEEKDAY_BY_PREFIX.get(days.getString(1));
                        }
                        else {
                            weekday2 = weekday;
                        }
                        final JSONArray hours = entry.getJSONArray("hours");
                        for (int j = 0; j < hours.length(); ++j) {
                            final JSONArray range = hours.getJSONArray(j);
                            final String string = range.getString(0);
                            final String string2 = range.getString(1);
                            for (int k = weekday.ordinal(); k <= weekday2.ordinal(); ++k) {
                                // Each slot's text joins the start and end of the range with a
                                // hyphen, so 06:00 and 22:00 become 06:00-22:00.
                                openingHours.addEntry(new FuelSlot(Weekday.values()[k], string + "-" + string2));
                            }
                        }
                    }
                    catch (Exception ex) {}
                }
                if (!openingHours.allEmpty()) {
                    this.openingHours = openingHours;
                }
            }
            catch (Exception ex) {}
        }
        final ArrayList facilityNames = this.facilityNames;
        // Read with optJSONArray this time, so a missing array just means no facilities. Facility
        // names not listed below are ignored.
        final JSONArray facilities = jsonObject.optJSONArray("facilities");
        if (facilities != null) {
            for (int i = 0; i < facilities.length(); ++i) {
                final String facility = facilities.optString(i, "");
                switch (facility) {
                    case "tobacco": {
                        this.addFacility(R.string.tobacco);
                        break;
                    }
                    case "toilet": {
                        this.addFacility(R.string.publicToilets);
                        break;
                    }
                    case "car_wash": {
                        this.addFacility(R.string.carWash);
                        break;
                    }
                    case "shop": {
                        this.addFacility(R.string.shop);
                        break;
                    }
                    case "rewe_to_go": {
                        // This facility and the one further down are added as fixed text rather
                        // than as a localized string resource.
                        facilityNames.add("Rewe to go");
                        break;
                    }
                    case "bakery_bistro": {
                        this.addFacility(R.string.bakeryBistro);
                        break;
                    }
                    case "wild_bean_cafe": {
                        facilityNames.add("Wild Bean Cafe");
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
    
    public static GasStation2 fromJson(final double n, final double n2, final FuelType fuelType2, final JSONObject jsonObject) throws JSONException {
        try {
            final double lat = jsonObject.getDouble("lat");
            final double lng = jsonObject.getDouble("lng");
            GeoUtils2.distance(n, n2, lng, lat);
            final String brand = jsonObject.optString("site_brand", "");
            String substring = brand;
            // Strips the 11-character suffix " Tankstelle", so a brand ending in it is shown
            // without it.
            if (brand.endsWith(" Tankstelle")) {
                substring = brand.substring(0, brand.length() - 11);
            }
            final String postcode = jsonObject.optString("postcode", "");
            final String city = jsonObject.optString("city", "");
            final String address = jsonObject.optString("address", "");
            // Diesel and the three petrol grades are always included. The products array only adds
            // further types found in API_NAMES, and unknown product names are dropped.
            final EnumSet<FuelType> fuelTypes = EnumSet.noneOf(FuelType.class);
            fuelTypes.add(FuelType.REGULAR);
            fuelTypes.add(FuelType.MIDGRADE);
            fuelTypes.add(FuelType.PREMIUM);
            final JSONArray jsonArray = jsonObject.getJSONArray("products");
            fuelTypes.add(FuelType.DIESEL);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final FuelType fuelType = (FuelType) ((TreeMap) GasStation2.API_NAMES.lookup).get(jsonArray.getString(i));
                if (fuelType != null) {
                    fuelTypes.add(fuelType);
                }
            }
            String s = substring;
            // An empty brand is replaced by a fixed fallback brand name.
            if ("".equals(substring)) {
                s = "Amoco";
            }
            return new GasStation2(s, fuelType2, lng, lat, postcode, city, address, fuelTypes, jsonObject);
        }
        catch (Exception ex) {
            System.out.println("" + ex);
            throw ex;
        }
    }
    
    public static JSONObject fetchLocationJson(final long n) throws JSONException {
        // The location id is appended to the base address, which goes through
        // AppContext.serviceUrl before the request is built.
        final HttpClient requestBuilder = new HttpClient(AppContext.serviceUrl("https://bpretaillocator.geoapp.me/api/v1/locations/" + n), 0);
        // The format=json query parameter and the headers are added before executeGet. The
        // response body is parsed as one JSON object, and a body that is not an object throws
        // JSONException.
        requestBuilder.addMultiValue("format", "json", requestBuilder.params);
        final LinkedHashMap headers = requestBuilder.headers;
        requestBuilder.addMultiValue("Accept", "application/json, text/javascript", headers);
        requestBuilder.addMultiValue("Accept-Language", "", headers);
        requestBuilder.addMultiValue("Host", "bpretaillocator.geoapp.me", headers);
        requestBuilder.addMultiValue("Referer", "https://bpretaillocator.geoapp.me/?locale=de_AT", headers);
        return new JSONObject(requestBuilder.executeGet());
    }
    
    @Override
    public final String getPhone() {
        String empty;
        // Never returns null; a missing number becomes an empty string.
        if (this.telephone == null) {
            empty = "";
        }
        else {
            empty = this.telephone;
        }
        return empty;
    }
    
    @Override
    public final StationType getDataSource() {
        return BpStationProvider2.bpStation;
    }
    
    @Override
    public final FuelWrapper getOpeningHours() {
        return this.openingHours;
    }
    
    @Override
    public final String getIdString() {
        return "BPAmerica";
    }
    
    @Override
    public final List getServices() {
        List facilityNames;
        // An empty facility list is replaced by the shared EMPTY_LIST. Otherwise the station's own
        // list is returned.
        if (!this.facilityNames.isEmpty()) {
            facilityNames = this.facilityNames;
        }
        else {
            facilityNames = FuelStation2.EMPTY_LIST;
        }
        return facilityNames;
    }
    
    @Override
    public final String getLabel() {
        return this.stationName;
    }
    
    @Override
    public final void loadDetails() throws JSONException {
        // Fetches the full record by numericId, and the fuel_pricing object inside it feeds
        // parsePrices.
        this.parsePrices(fetchLocationJson(this.numericId));
    }
    
    @Override
    public final Drawable getIcon() {
        return IconCache.getInstance().getIcon(this.name, "");
    }
    
    @Override
    public final long getId() {
        return this.numericId;
    }
    
    
    public final String getStationId() {
        return this.stationId;
    }
    
    @Override
    public final String getUrl() {
        String empty;
        if (this.website == null) {
            empty = "";
        }
        else {
            empty = this.website;
        }
        return empty;
    }
    
    public final void parsePrices(final JSONObject jsonObject) throws JSONException {
        final JSONObject pricing = jsonObject.getJSONObject("fuel_pricing");
        // Stays null when last_update is missing or cannot be parsed. Prices are then stored with
        // a null calendar.
        GregorianCalendar gregorianCalendar = null;
        try {
            final Date parse = GasStation2.DATE_FORMAT.parse(pricing.getString("last_update"));
            // A year written with two digits is parsed literally. For example, 24 gives getYear()
            // = 24 - 1900 = -1876, and adding 2000 yields 124, which means the year 2024.
            if (parse.getYear() < 100) {
                parse.setYear(parse.getYear() + 2000);
            }
            (gregorianCalendar = new GregorianCalendar()).setTime(parse);
        }
        catch (Exception ex) {}
        final JSONObject prices = pricing.getJSONObject("prices");
        final Iterator<String> iterator = prices.keys();
        while (iterator.hasNext()) {
            try {
                final String s = iterator.next();
                // Keys that are not in DISPLAY_NAMES are ignored.
                final FuelType fuelType2 = (FuelType) ((TreeMap) GasStation2.DISPLAY_NAMES.lookup).get(s);
                if (fuelType2 != null) {
                    // the price text holds the amount and the unit, in either order
                    final String[] split = prices.getString(s).replaceAll("", "").replace(',', '.').split(" ");
                    // If the first token starts with a digit, it is the amount and the second
                    // token is the unit; otherwise the order is reversed. So the tokens ["1.459",
                    // "EUR"] and ["EUR", "1.459"] both give price 1.459 and unit EUR.
                    final String unit = Character.isDigit(split[0].charAt(0)) ? split[1] : split[0];
                    final double price = Double.parseDouble(Character.isDigit(split[0].charAt(0)) ? split[0] : split[1]);
                    final FuelPrice2 fuelPrice = new FuelPrice2(fuelType2, price, unit, gregorianCalendar);
                    // Only the station's selected fuel type goes through putIfEnabled, while every
                    // recognized type is stored by putPrice.
                    if (fuelType2.equals(this.fuelType)) {
                        this.putIfEnabled(fuelPrice);
                    }
                    this.putPrice(fuelType2, fuelPrice);
                }
            }
            catch (Exception ex2) {}
        }
    }
    
    public final void addFacility(final int n) {
        // Resolves the resource through the app-wide context, so AppContext must be set up before
        // a station is built.
        final String string = AppContext.getInstance().getContext().getString(n);
        this.facilityNames.add(string);
    }
    
    public static final FuelType[] FUEL_TYPES;
    public static final AliasMap API_NAMES;
    public static final AliasMap DISPLAY_NAMES;
    /**
     * Held as null when absent; getPhone and getUrl turn null into an empty string.
     */
    public String telephone;
    public FuelWrapper openingHours;
    public final ArrayList facilityNames;
    public final FuelType fuelType;
    public String website;
    public final long numericId;
    public final String stationId;
    public final String stationName;
    public static final TreeMap WEEKDAY_BY_PREFIX;
    public static final SimpleDateFormat DATE_FORMAT;
    
    static {
        // Order matters: each row of the alias arrays below belongs to the FuelType at the same
        // index, so only DIESEL gets an alias here.
        FUEL_TYPES = new FuelType[] { FuelType.DIESEL, FuelType.REGULAR, FuelType.MIDGRADE, FuelType.PREMIUM };
        API_NAMES = new AliasMap(10);
        DISPLAY_NAMES = new AliasMap(10);
        GasStation2.API_NAMES.addAliases(GasStation2.FUEL_TYPES, new String[][] { { "diesel_on" }, new String[0], new String[0], new String[0] });
        GasStation2.DISPLAY_NAMES.addAliases(GasStation2.FUEL_TYPES, new String[][] { { "Diesel" }, new String[0], new String[0], new String[0] });
        WEEKDAY_BY_PREFIX = new TreeMap();
        final Weekday[] values = Weekday.values();
        for (int i = 0; i < values.length; ++i) {
            final Weekday weekday = values[i];
            // Keys are the first three characters of each Weekday's English display name, and they
            // are matched against the days entries in opening_hours.
            GasStation2.WEEKDAY_BY_PREFIX.put(weekday.getDisplayName(Locale.ENGLISH).substring(0, 3), weekday);
        }
        // The format used for last_update: day.month.year hour:minute.
        DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    }
}
