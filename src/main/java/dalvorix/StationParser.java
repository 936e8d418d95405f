/*
 * Converts one station JSON object into a station object, with parserType choosing which source
 * layout to read. Cases 0, 3, 4, 5, 6 and 7 read their fields here, while 1, 2, 8 and every other
 * value hand the object, reference point and fuel type to a static parser of another class.
 * Optional sections sit in their own try blocks, so one missing or malformed part is skipped,
 * while required fields and the rules that reject a station throw. Every Throwable is rethrown
 * unchanged through sneakyThrow, so the plain Exceptions raised here reach callers even though
 * parse declares only JSONException.
 */
package dalvorix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StationParser implements ErrorHandler {
    /**
     * Chooses the switch branch in parse; any value outside 0 to 8 goes to Station2.parseStation.
     */
    public final int parserType;
    /**
     * Fuel type the caller asked for; cases 3, 5 and 6 throw unless the station offers it, and
     * cases 0, 4 and 7 store it on the station they build.
     */
    public final FuelType fuelType;
    /**
     * Latitude of the reference point; case 0 rejects stations measured too far from it, and every
     * delegated parser receives it as its first argument.
     */
    public final double refLatitude;
    /**
     * Longitude of the reference point, always passed together with refLatitude.
     */
    public final double refLongitude;

    /**
     * Assigns d to refLatitude and d2 to refLongitude.
     */
    public StationParser(double d, double d2, FuelType fuelType, int i) {
        this.parserType = i;
        this.refLatitude = d;
        this.refLongitude = d2;
        this.fuelType = fuelType;
    }

    @Override
    public final ListHolder2 parse(JSONObject jSONObject) throws JSONException {
        // One try around the whole switch lets sneakyThrow pass any failure out unwrapped,
        // including the Exceptions thrown to reject a station.
        try {
            int i = this.parserType;
            // Used by cases 3 and 6, where Sunday hours are keyed separately from the other days.
            Weekday sunday = Weekday.SO;
            FuelType selectedType = this.fuelType;
            switch (i) {
                case 0: {
                    JSONObject jSONObject9 = jSONObject.getJSONObject("");
                    double longitude = jSONObject9.getDouble("lng");
                    double latitude = jSONObject9.getDouble("lat");
                    // Rejects the station when GeoMath.distance from the reference point exceeds
                    // 40.0; the negated <= also rejects a NaN distance, because every comparison
                    // with NaN is false.
                    if (!(GeoMath.distance(this.refLatitude, this.refLongitude, longitude, latitude) <= 40.0)) {
                        throw new Exception("distance too big!");
                    }
                    long facilityId = jSONObject.getLong("facilityID");
                    // Removes every occurrence of the three suffixes and then trims, so "Nord
                    // Tankstelle" becomes "Nord".
                    String title0 = jSONObject.getString("facilityTitle").replace(" Tankstelle", "").replace(" Automatenstation", "").replace(" Automatentankstelle", "").trim();
                    JSONObject jSONObject10 = jSONObject.getJSONObject("addressData");
                    String string3 = jSONObject10.getString("zip");
                    String string4 = jSONObject10.getString("city");
                    String string5 = jSONObject10.getString("streetAddress");
                    // Starts with an empty fuel-type set; hours, contact data, payment data and
                    // services are filled in afterwards.
                    FacilityStation facilityStation = new FacilityStation(facilityId, this.fuelType, title0, longitude, latitude, string3, string4, string5, EnumSet.noneOf(FuelType.class));
                    // A missing owner becomes an empty string.
                    facilityStation.owner = jSONObject.optString("facilityOwner", "");
                    try {
                        // A missing optionalData or openingHours skips this block; each hours line
                        // below has its own try, so one bad line drops only itself.
                        JSONArray jSONArray4 = jSONObject.getJSONObject("optionalData").getJSONArray("openingHours");
                        FuelWrapper openingHoursList0 = new FuelWrapper(8);
                        for (int i10 = 0; i10 < jSONArray4.length(); i10++) {
                            try {
                                // Normalizes " - " to "-" before both parsers read the same text,
                                // so "06:00 - 22:00" becomes "06:00-22:00".
                                String hoursText = jSONArray4.getString(i10).replace(" - ", "-");
                                TreeSet days = StationSets.parseDays(hoursText);
                                ArrayList times = StationSets.parseTimeRange(hoursText);
                                try {
                                    // The first two parsed times are start and end; with fewer
                                    // than two, get throws and the line is dropped.
                                    TimeOfDay start = (TimeOfDay) times.get(0);
                                    TimeOfDay end = (TimeOfDay) times.get(1);
                                    // One slot per parsed day, all sharing the same start and end.
                                    for (Weekday day : (TreeSet<Weekday>) days) {
                                        openingHoursList0.addEntry(new FuelSlot(day, start, end));
                                    }
                                } catch (Exception unused11) {
                                }
                            } catch (Exception unused12) {
                            }
                        }
                        // When allEmpty reports true, null is stored instead of the list.
                        facilityStation.openingHours = openingHoursList0.allEmpty() ? null : openingHoursList0;
                    } catch (Exception unused13) {
                    }
                    // Payment methods and then fuel cards are appended to this one list.
                    ArrayList paymentMethods = facilityStation.paymentMethods;
                    try {
                        JSONObject jSONObject11 = jSONObject.getJSONObject("contactData");
                        // Phone and fax are set only when their keys are present; otherwise the
                        // station keeps its existing values.
                        if (jSONObject11.has("phoneNumber")) {
                            facilityStation.phone = jSONObject11.getString("phoneNumber");
                        }
                        if (jSONObject11.has("faxNumber")) {
                            facilityStation.fax = jSONObject11.getString("faxNumber");
                        }
                    } catch (Exception unused14) {
                    }
                    try {
                        JSONArray jSONArray5 = jSONObject.getJSONObject("optionalData").getJSONArray("paymentMethods");
                        for (int i11 = 0; i11 < jSONArray5.length(); i11++) {
                            paymentMethods.add(jSONArray5.getString(i11));
                        }
                    } catch (Exception unused15) {
                    }
                    try {
                        JSONArray jSONArray6 = jSONObject.getJSONObject("optionalData").getJSONArray("fuelCards");
                        for (int i12 = 0; i12 < jSONArray6.length(); i12++) {
                            paymentMethods.add(jSONArray6.getString(i12));
                        }
                    } catch (Exception unused16) {
                    }
                    try {
                        JSONArray jSONArray7 = jSONObject.getJSONObject("optionalData").getJSONArray("services");
                        // Services are assigned only when the array has at least one entry; an
                        // empty array leaves the field as it was.
                        if (jSONArray7.length() > 0) {
                            ArrayList services = new ArrayList(jSONArray7.length());
                            for (int i13 = 0; i13 < jSONArray7.length(); i13++) {
                                services.add(jSONArray7.getString(i13));
                            }
                            if (!services.isEmpty()) {
                                facilityStation.services = services;
                            }
                        }
                    } catch (Exception unused17) {
                    }
                    return facilityStation;
                }
                case 1:
                    return BpStation.fromJson(this.refLatitude, this.refLongitude, selectedType, jSONObject);
                case 2:
                    return GasStation2.fromJson(this.refLatitude, this.refLongitude, selectedType, jSONObject);
                case 3:
                    long optInt = jSONObject.optInt("");
                    // mts_brand and location are required; getString and getJSONObject throw and
                    // reject the station when they are missing.
                    String string = jSONObject.getString("mts_brand");
                    JSONObject jSONObject2 = jSONObject.getJSONObject("location");
                    double d = jSONObject2.getDouble("lng");
                    double d2 = jSONObject2.getDouble("lat");
                    GeoMath.distance(d, d2, this.refLatitude, this.refLongitude);
                    JSONObject jSONObject3 = jSONObject.getJSONObject("address");
                    String optString = jSONObject3.optString("zip", "");
                    String optString2 = jSONObject3.optString("city", "");
                    String str = jSONObject3.optString("street", "") + " " + jSONObject3.optString("street_number");
                    // Prices are keyed by fuel type, so a later entry with the same type replaces
                    // an earlier one.
                    EnumMap enumMap = new EnumMap(FuelType.class);
                    JSONArray jSONArray = jSONObject.getJSONArray("fuel");
                    FuelPrice selectedPrice = null;
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject4 = jSONArray.getJSONObject(i2);
                        // Entries whose display_name has no mapping in FUEL_TYPE_BY_NAME are
                        // skipped.
                        FuelType type = (FuelType) FuelCatalog.FUEL_TYPE_BY_NAME.get(jSONObject4.optString("display_name", ""));
                        if (type != null) {
                            // A missing or unparsable updated_at leaves date null, and the
                            // calendar then keeps the current time set by new GregorianCalendar().
                            Date date = null;
                            try {
                                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(jSONObject4.getString("updated_at"));
                            } catch (Exception unused) {
                            }
                            try {
                                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                                if (date != null) {
                                    gregorianCalendar.setTime(date);
                                }
                                // A missing or non-numeric price drops this entry only.
                                double d3 = jSONObject4.getDouble("price");
                                FuelPrice fuelPrice = new FuelPrice(type, d3, "", gregorianCalendar);
                                // Remembers the price of the requested type; if that type never
                                // appears, the station is rejected below.
                                if (selectedType == type) {
                                    selectedPrice = fuelPrice;
                                }
                                enumMap.put(type, fuelPrice);
                            } catch (Exception unused2) {
                            }
                        }
                    }
                    // Only stations that price the requested type are built; otherwise the
                    // exception below rejects the station.
                    if (selectedPrice != null) {
                        // The offered types are the keys of enumMap, and the same prices are then
                        // copied into the catalog's price map.
                        FuelCatalog catalog = new FuelCatalog(d, d2, optInt, string, optString, optString2, str, enumMap.keySet());
                        catalog.getPrices().putAll(enumMap);
                        catalog.stationName = jSONObject.optString("tankstelle", null);
                        catalog.tenantName = jSONObject.optString("name_paechter", null);
                        JSONObject optJSONObject = jSONObject.optJSONObject("contact");
                        if (optJSONObject != null) {
                            // Contact fields are set only when a contact object exists; a missing
                            // phone passes null to formatPhone.
                            catalog.phone = FuelCatalog.formatPhone(optJSONObject.optString("phone", null));
                            catalog.altPhone = FuelCatalog.formatPhone(optJSONObject.optString("", null));
                            catalog.email = optJSONObject.optString("email", null);
                        }
                        try {
                            JSONObject jSONObject5 = jSONObject.getJSONObject("opening_hours");
                            // A true twenty_four_hour flag replaces per-day parsing with
                            // FuelWrapper.createDefault().
                            if (jSONObject5.optBoolean("twenty_four_hour", false)) {
                                catalog.openingHours = FuelWrapper.createDefault();
                            } else {
                                FuelWrapper openingHoursList = new FuelWrapper(8);
                                for (int i3 = 0; i3 < 7; i3++) {
                                    // Keys day_0 to day_6 are read; day_0 maps to Weekday.SO and
                                    // day_n to Weekday.values()[n - 1], so day_3 gives the third
                                    // constant.
                                    String optString4 = jSONObject5.optString("day_" + i3, "");
                                    if (!optString4.isEmpty()) {
                                        try {
                                            Weekday weekDay = i3 == 0 ? sunday : Weekday.values()[i3 - 1];
                                            // If the FuelSlot constructor throws, only that day is
                                            // lost.
                                            openingHoursList.addEntry(new FuelSlot(weekDay, optString4));
                                        } catch (Exception unused3) {
                                        }
                                    }
                                }
                                // Unlike case 0, an empty result leaves openingHours untouched
                                // instead of setting it to null.
                                if (!openingHoursList.allEmpty()) {
                                    catalog.openingHours = openingHoursList;
                                }
                            }
                        } catch (Exception unused4) {
                        }
                        // services and payment_methodes are optional arrays of objects; a
                        // non-object element makes getJSONObject throw, which is not caught here
                        // and rejects the whole station.
                        JSONArray optJSONArray = jSONObject.optJSONArray("services");
                        if (optJSONArray != null) {
                            ArrayList arrayList = new ArrayList(optJSONArray.length());
                            for (int i4 = 0; i4 < optJSONArray.length(); i4++) {
                                String optString5 = optJSONArray.getJSONObject(i4).optString("display_name", null);
                                // Blank or missing service names are dropped, and the list is
                                // stored only if something remains.
                                if (optString5 != null && !optString5.isEmpty()) {
                                    arrayList.add(optString5);
                                }
                            }
                            if (!arrayList.isEmpty()) {
                                catalog.services = arrayList;
                            }
                        }
                        JSONArray optJSONArray2 = jSONObject.optJSONArray("payment_methodes");
                        if (optJSONArray2 != null) {
                            for (int i5 = 0; i5 < optJSONArray2.length(); i5++) {
                                String optString6 = optJSONArray2.getJSONObject(i5).optString("display_name", null);
                                // Payment names are skipped only when missing, so empty strings
                                // are kept.
                                if (optString6 != null) {
                                    catalog.paymentMethods.add(optString6);
                                }
                            }
                            return catalog;
                        }
                        return catalog;
                    }
                    throw new Exception("sprit price not found!");
                case 4:
                    String string2 = jSONObject.getJSONObject("").getString("Guid");
                    // Removes every " Tankstelle" from the brand, which falls back to an empty
                    // string.
                    String replace = jSONObject.optString("Marke", "").replace(" Tankstelle", "");
                    String optString7 = jSONObject.optString("Street", "");
                    String optString8 = jSONObject.optString("Zip", "");
                    String optString9 = jSONObject.optString("City", "");
                    String optString10 = jSONObject.optString("OperatorName", "");
                    // Lat and Lng are required; as in case 0, the constructor receives longitude
                    // before latitude.
                    double d4 = jSONObject.getDouble("Lat");
                    double d5 = jSONObject.getDouble("Lng");
                    GeoMath.distance(this.refLatitude, this.refLongitude, d5, d4);
                    OperatorStation operatorStation = new OperatorStation(string2, replace, this.fuelType, d5, d4, optString8, optString9, optString7, EnumSet.noneOf(FuelType.class));
                    operatorStation.operatorName = optString10;
                    return operatorStation;
                case 5:
                    // Both values are trimmed, so whitespace-only values count as empty in the
                    // choices below.
                    String trim = jSONObject.optString("name", "").trim();
                    String trim2 = jSONObject.optString("brand", "").trim();
                    long optLong = jSONObject.optLong("", 0);
                    JSONObject jSONObject6 = jSONObject.getJSONObject("location");
                    double d6 = jSONObject6.getDouble("lng");
                    double d7 = jSONObject6.getDouble("lat");
                    GeoMath.distance(d6, d7, this.refLatitude, this.refLongitude);
                    jSONObject.getString("address");
                    JSONArray jSONArray2 = jSONObject.getJSONArray("fuels");
                    EnumMap enumMap2 = new EnumMap(FuelType.class);
                    // Each fuel entry is parsed by ItalianFuelPrice using the station's
                    // insertDate; an entry that fails to parse is skipped.
                    for (int i7 = 0; i7 < jSONArray2.length(); i7++) {
                        try {
                            ItalianFuelPrice fuelPrice = new ItalianFuelPrice(jSONArray2.getJSONObject(i7), jSONObject.optString("insertDate"));
                            ItalianFuelPrice existing = (ItalianFuelPrice) enumMap2.get(fuelPrice.fuelType);
                            // Keeps the lowest price per type: 1.80 then 1.75 stores 1.75, and
                            // 1.75 then 1.80 keeps 1.75. Any comparison involving NaN fails the >=
                            // test, so such an entry replaces the stored one.
                            if (existing == null || !(fuelPrice.price >= existing.price)) {
                                enumMap2.put(fuelPrice.fuelType, fuelPrice);
                            }
                        } catch (Exception unused5) {
                        }
                    }
                    // Rejects stations without a price for the requested fuel type.
                    if (enumMap2.containsKey(selectedType)) {
                        // Brand wins as the display name, and name is used only when brand is
                        // empty; with brand "X" and name "Y", the display name is "X" and the
                        // title is "Y".
                        String displayName = trim2.isEmpty() ? trim : trim2;
                        ItalianStation italianStation = new ItalianStation(displayName, d6, d7, enumMap2.keySet());
                        italianStation.stationId = optLong;
                        italianStation.brand = trim2;
                        if (!trim2.isEmpty() && !trim.isEmpty()) {
                            italianStation.title = trim;
                        }
                        // Every kept price is copied into the station, not only the requested one.
                        for (FuelType type : (Set<FuelType>) enumMap2.keySet()) {
                            italianStation.putPrice(type, (FuelPrice) enumMap2.get(type));
                        }
                        return italianStation;
                    }
                    throw new Exception("sprittype not found!");
                case 6:
                    // gpsPosition is required; the constructor gets longitude first, then
                    // latitude.
                    JSONObject jSONObject7 = jSONObject.getJSONObject("gpsPosition");
                    double d8 = jSONObject7.getDouble("latitude");
                    double d9 = jSONObject7.getDouble("longitude");
                    GeoMath.distance(this.refLatitude, this.refLongitude, d9, d8);
                    try {
                        jSONObject.getJSONObject("country").getJSONArray("values").getJSONObject(0).getString("name");
                    } catch (Exception unused6) {
                    }
                    // code is required, and getLong throws if it is missing or not numeric.
                    long j = jSONObject.getLong("code");
                    String optString11 = jSONObject.optString("brand", "");
                    String optString12 = jSONObject.optString("postcode");
                    String optString13 = jSONObject.optString("city");
                    String optString14 = jSONObject.optString("address");
                    MolStation molStation = new MolStation(d9, d8, j, optString11, optString12, optString13, optString14);
                    JSONArray jSONArray3 = jSONObject.getJSONObject("fuelsAndAdditives").getJSONArray("values");
                    // Keys found in FUEL_TYPE_BY_KEY are collected into fuelTypes; unknown keys
                    // are ignored.
                    for (int i8 = 0; i8 < jSONArray3.length(); i8++) {
                        String optString15 = jSONArray3.getJSONObject(i8).optString("");
                        FuelType keyType = (FuelType) MolStation.FUEL_TYPE_BY_KEY.get(optString15);
                        if (keyType != null) {
                            molStation.fuelTypes.add(keyType);
                        }
                    }
                    // The station is returned only if its collected types include the requested
                    // one; otherwise the exception names that type's label.
                    if (molStation.fuelTypes.contains(selectedType)) {
                        // openedHours is optional; without it, cachedInfo is not set.
                        JSONObject optJSONObject2 = jSONObject.optJSONObject("openedHours");
                        if (optJSONObject2 != null) {
                            // Only winter hours are read: one string for weekdays and one each for
                            // Saturday and Sunday.
                            String optString16 = optJSONObject2.optString("openedWinterWeekDay");
                            String optString17 = optJSONObject2.optString("openedWinterSaturday");
                            String optString18 = optJSONObject2.optString("openedWinterSunday");
                            FuelWrapper openingHoursList2 = null;
                            // Each day group has its own try, and the list is created on the first
                            // slot that parses, so any one group can fail without losing the
                            // others.
                            try {
                                Weekday saturday = Weekday.SA;
                                FuelSlot saturdayPeriod = new FuelSlot(saturday, optString17);
                                openingHoursList2 = new FuelWrapper(8);
                                openingHoursList2.addEntry(saturdayPeriod);
                            } catch (Exception unused7) {
                            }
                            try {
                                FuelSlot sundayPeriod = new FuelSlot(sunday, optString18);
                                if (openingHoursList2 == null) {
                                    openingHoursList2 = new FuelWrapper(8);
                                }
                                openingHoursList2.addEntry(sundayPeriod);
                            } catch (Exception unused8) {
                            }
                            try {
                                Weekday monday = Weekday.MO;
                                // If the weekday string fails to parse, the four copies below are
                                // skipped as well.
                                FuelSlot weekdayPeriod = new FuelSlot(monday, optString16);
                                if (openingHoursList2 == null) {
                                    openingHoursList2 = new FuelWrapper(8);
                                }
                                openingHoursList2.addEntry(weekdayPeriod);
                                // Tuesday to Friday share the weekday hours.
                                for (int i9 = 1; i9 <= 4; i9++) {
                                    Weekday weekDay = Weekday.values()[i9];
                                    // The copies reuse the parsed Monday start and end, so the
                                    // weekday string is parsed only once.
                                    TimeOfDay start = weekdayPeriod.from, end = weekdayPeriod.to;
                                    openingHoursList2.addEntry(new FuelSlot(weekDay, start, end));
                                }
                            } catch (Exception unused9) {
                            }
                            // The list stays null only when all three groups failed.
                            if (openingHoursList2 != null) {
                                molStation.cachedInfo = openingHoursList2;
                            }
                        }
                        return molStation;
                    }
                    throw new Exception("no sprit type " + selectedType.getLabel());
                case 7:
                    // internalId is required; a missing name defaults to "Petrol".
                    long j2 = jSONObject.getLong("internalId");
                    String optString19 = jSONObject.optString("name", "Petrol");
                    // Only the first element of location.coordinates is read; an empty array
                    // throws and rejects the station.
                    JSONObject jSONObject8 = jSONObject.getJSONObject("location").getJSONArray("coordinates").getJSONObject(0);
                    double d10 = jSONObject8.getDouble("lng");
                    double d11 = jSONObject8.getDouble("lat");
                    GeoMath.distance(this.refLatitude, this.refLongitude, d10, d11);
                    String optString20 = jSONObject.optString("postalCode", "");
                    String optString21 = jSONObject.optString("city", "");
                    // Trimming removes the joining space when the street number is missing, so
                    // "Main" with no number gives "Main".
                    String str2 = (jSONObject.optString("streetName", "") + " " + jSONObject.optString("streetNumber")).trim();
                    FuelType stationType = this.fuelType;
                    PetrolStation petrolStation = new PetrolStation(j2, stationType, optString19, d10, d11, optString20, optString21, str2);
                    // Opening hours that fail to parse leave the field as the constructor set it.
                    try {
                        petrolStation.openingHours = PetrolStation.parseOpeningHours(jSONObject);
                    } catch (Exception unused10) {
                    }
                    return petrolStation;
                case 8:
                    return ListedStation.parseStation(this.refLatitude, this.refLongitude, this.fuelType, jSONObject);
                default:
                    // Receives every parserType not listed, including negative values, with the
                    // same reference point and fuel type as the other delegated cases.
                    return Station2.parseStation(this.refLatitude, this.refLongitude, this.fuelType, jSONObject);
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable, so callers see JSONException or the rejection
            // Exceptions directly rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the same four fields as the other constructor, with the fuel type as the first
     * argument.
     */
    public StationParser(FuelType fuelType, double d, double d2, int i) {
        this.parserType = i;
        this.fuelType = fuelType;
        refLatitude = d;
        refLongitude = d2;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original object is thrown as is.
        throw (T) thrown;
    }
}
