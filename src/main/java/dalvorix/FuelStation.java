/*
 * Represents one fuel station built from one of two sources, recorded in kind. One source is the
 * French government price site, read by scraping HTML; the other is a JSON station object read by
 * fromJson. fetchStation downloads the station's price page and extracts prices, name and address
 * with regular expressions. It then fetches an itinerary page and parses opening hours from it,
 * trying the plain-text form first and the horaires block as fallback, along with a services list.
 * The overridden getters switch on kind because label, extra and id carry different meanings for
 * each source.
 */
package dalvorix;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;

import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FuelStation extends FuelStation2 {
    /**
     * Resource ids of known service names; parseServices indexes this array to translate scraped
     * names.
     */
    public static final int[] serviceNameIds = {};
    /**
     * Set to 0 by the PriceRequest constructor for scraped stations and to 1 by the other
     * constructor for JSON stations; every overridden getter branches on it.
     */
    public final int kind;

    /**
     * For kind 0 this is the page heading, kept apart from the brand-based display name. For kind
     * 1 it is the JSON label string, which is also the checksum input for id and the value
     * returned by getIdString.
     */
    public String label;

    /**
     * Left null when parsing found no slots or failed, so readers must handle a missing schedule.
     */
    public FuelWrapper openingHours;

    /**
     * For kind 0 this is the request's station id. For kind 1 it is the bitwise-inverted checksum
     * of label.
     */
    public long id;

    /**
     * For kind 0 this is an ArrayList of service names, or null. For kind 1 it is the station name
     * as a String. getServices and getLabel cast it according to kind, so it must keep that type.
     */
    public Serializable extra;

    /**
     * Used only by fromJson. It sets kind 1 and leaves label, id and extra at their defaults for
     * the caller to fill.
     */
    public FuelStation(String name, double longitude, double latitude, String postalCode, String place, String street, Set fuelTypes) {
        super(name, longitude, latitude, postalCode, place, street, fuelTypes);
        this.kind = 1;
    }

    /**
     * Converts an HTML fragment to plain text. It uses the mode flag on API 24 and later and the
     * one-argument form on older releases.
     */
    public static String fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(html).toString();
    }

    /**
     * Returns the string value of key, or empty text when the value reads as the literal text
     * null. If getString throws, value is still empty, so a missing key also yields empty.
     */
    public static String getStringOrEmpty(JSONObject json, String key) {
        String value = "";
        try {
            value = json.getString(key);
            return value.equals("null") ? "" : value;
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Scrapes one station from the government site: prices from the map popup page, then hours and
     * services from the itinerary page. The station id and stored coordinates come from request;
     * longitude and latitude are the caller's position. Any failure on the itinerary page is
     * swallowed and leaves openingHours and extra unset.
     */
    public static FuelStation fetchStation(double longitude, double latitude, PriceRequest request) {
        long stationId = request.getId();
        // The station id is appended to the popup URL, and the result is passed through
        // AppContext.serviceUrl before the request.
        String url = AppContext.serviceUrl(ProtoUtil.concat("https://www.prix-carburants.gouv.fr/map/recuperer_infos_pdv/", stationId));
        HttpClient client = new HttpClient(url, 0);
        LinkedHashMap headers = client.headers;
        client.addMultiValue("", "1", headers);
        client.addMultiValue("Referer", "https://www.prix-carburants.gouv.fr/", headers);
        client.addMultiValue("X-Requested-With", "XMLHttpRequest", headers);
        client.timeoutMs = 30000;
        String html = client.executeGet();
        EnumMap prices = new EnumMap<>(FuelType.class);
        // Each supported fuel type gets a price parsed from the page. A type whose HtmlFuelPrice
        // construction throws is left out, so the station's fuel set holds only the types that
        // parsed.
        for (FuelType fuelType : (Iterable<FuelType>) FranceStationProvider.supportedSet) {
            try {
                prices.put(fuelType, new HtmlFuelPrice(fuelType, html));
                System.currentTimeMillis();
            } catch (Exception e) {
            }
        }
        GeoUtils2.distance(longitude, latitude, request.getLongitude(), request.getLatitude());
        // Flag 32 is Pattern.DOTALL, so .*? can span line breaks. Group 1 is the heading, group 2
        // the bold brand, and groups 3 and 4 the two address lines. If nothing matches, the group
        // calls throw IllegalStateException out of this method.
        Pattern pattern = Pattern.compile("<h3 class=\"fr-text--md\">(.*?)</h3>.*?<strong>(.*?)</strong>.*?<br />(.*?)<br />(.*?)</p>", 32);
        Matcher matcher = pattern.matcher(html);
        matcher.find();
        String title = fromHtml(matcher.group(1).trim());
        String brand = fromHtml(matcher.group(2).trim());
        // A non-empty brand becomes the display name; the heading is kept in label.
        String displayName = brand != null && !brand.isEmpty() ? brand : title;
        String street = fromHtml(matcher.group(3).trim());
        String place = fromHtml(matcher.group(4).trim());
        String postalCode;
        // The last address line starts with the postal code when it is present
        if (Character.isDigit(place.charAt(0)) && place.contains(" ")) {
            // Example: "75001 Paris" starts with a digit and has a space (char 32), so postalCode
            // becomes "75001" and place becomes "Paris". "Paris" alone keeps its place and gets an
            // empty postal code.
            int spaceIndex = place.indexOf(32);
            postalCode = place.substring(0, spaceIndex);
            place = place.substring(spaceIndex + 1);
        } else {
            postalCode = "";
        }
        // This constructor takes the station id and coordinates from the request, not from the
        // caller's position arguments.
        FuelStation fuelStation = new FuelStation(request, displayName, postalCode, place, street, prices.keySet());
        fuelStation.label = title;
        for (FuelType fuelType : (Set<FuelType>) prices.keySet()) {
            fuelStation.putPrice(fuelType, (FuelPrice) prices.get(fuelType));
        }
        try {
            String itineraryHtml = fetchItineraryHtml(request.getId());
            // The plain-text hours paragraph is tried first. The per-day horaires block is parsed
            // only when that returns null.
            FuelWrapper hours = parseOpeningHoursText(itineraryHtml);
            fuelStation.openingHours = hours;
            if (hours == null) {
                fuelStation.openingHours = parseOpeningHoursHtml(itineraryHtml);
            }
            try {
                fuelStation.extra = parseServices(itineraryHtml);
            } catch (Exception e) {
            }
            parseOpeningHoursHtml(itineraryHtml);
        } catch (Exception e) {
        }
        return fuelStation;
    }

    /**
     * Parses the horaires block day by day. Each match of the day pattern is assigned to the next
     * Weekday in declaration order. Returns null when the block is missing, no slot is added, or
     * anything throws, including when there are more matches than weekdays.
     */
    public static FuelWrapper parseOpeningHoursHtml(String html) {
        try {
            Pattern pattern = Pattern.compile("<div id=\"horaires\">(.*?)</div>", 32);
            Matcher matcher = pattern.matcher(html);
            if (!matcher.find()) {
                return null;
            }
            Matcher dayMatcher = Pattern.compile("", 32).matcher(matcher.group(1));
            FuelWrapper hours = new FuelWrapper(8);
            int dayIndex = 0;
            while (dayMatcher.find()) {
                int nextIndex = dayIndex + 1;
                Weekday weekday = Weekday.values()[dayIndex];
                // A match with group 4 set adds no slot, but dayIndex still advances so later
                // matches stay on their own days.
                if (dayMatcher.group(4) == null) {
                    String openText = dayMatcher.group(2);
                    String closeText = dayMatcher.group(3);
                    int openHour = Integer.parseInt(openText.substring(0, 2));
                    // Minutes come from characters 3 and 4 when the text is long enough: "07h30"
                    // gives 7 and 30, while "07h" gives minute 0.
                    int openMinute = openText.length() >= 5 ? Integer.parseInt(openText.substring(3, 5)) : 0;
                    int closeHour = Integer.parseInt(closeText.substring(0, 2));
                    int closeMinute = closeText.length() >= 5 ? Integer.parseInt(closeText.substring(3, 5)) : 0;
                    // Identical opening and closing times mean open around the clock
                    if (openHour == closeHour && openMinute == closeMinute) {
                        closeMinute = 0;
                        openMinute = 0;
                        openHour = 0;
                        closeHour = 24;
                    }
                    // A closing hour below 13 gets 12 added. A close of 08h30 becomes 20:30 and
                    // 12h00 becomes 24:00, while the around-the-clock 24 is left unchanged.
                    if (closeHour < 13) {
                        closeHour += 12;
                    }
                    hours.addEntry(new FuelSlot(weekday, openHour, openMinute, closeHour, closeMinute));
                }
                dayIndex = nextIndex;
            }
            // A block that matched but produced no slot is reported as null, the same as a missing
            // block.
            if (hours.allEmpty()) {
                return null;
            }
            return hours;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the single-schedule text form. One time range is applied to all weekdays, and
     * Saturday or Sunday is dropped when the text mentions a closure for it. Returns null when
     * there is no text or no range can be read.
     */
    public static FuelWrapper parseOpeningHoursText(String html) {
        Pattern pattern = Pattern.compile("<p class=\"hours\">(.*?)</p>", 32);
        Matcher matcher = pattern.matcher(html);
        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            sb.append(matcher.group(1).trim());
        }
        // Trimmed paragraphs are joined with no separator. Newlines become spaces so the time
        // pattern can match across them.
        String text = sb.toString().replace('\n', ' ');
        if (text.isEmpty()) {
            return null;
        }
        int openHour;
        int openMinute;
        int closeHour;
        int closeMinute;
        // This branch stores a full 00:00 to 24:00 day. Otherwise the "Ouvert de HHhMM à HHhMM"
        // phrase supplies the range.
        if (text.contains("")) {
            closeHour = 24;
            openHour = 0;
            openMinute = 0;
            closeMinute = 0;
        } else {
            Pattern timePattern = Pattern.compile("Ouvert de ([0-9]{2})h([0-9]{2}) à ([0-9]{2})h([0-9]{2})");
            Matcher timeMatcher = timePattern.matcher(text);
            if (timeMatcher.find()) {
                openHour = Integer.parseInt(timeMatcher.group(1));
                openMinute = Integer.parseInt(timeMatcher.group(2));
                int hour = Integer.parseInt(timeMatcher.group(3));
                closeMinute = Integer.parseInt(timeMatcher.group(4));
                if (openHour == hour && openMinute == closeMinute) {
                    closeMinute = 0;
                    openHour = 0;
                    openMinute = 0;
                    hour = 24;
                }
                // Uses the same normalisation as the horaires parser: equal times become 0:00 to
                // 24:00, then a close hour under 13 gains 12. So "Ouvert de 06h00 à 09h00" yields
                // 6:00 to 21:00.
                closeHour = hour < 13 ? hour + 12 : hour;
            } else {
                // -1 marks an unreadable range and makes the method return null below.
                openHour = -1;
                openMinute = -1;
                closeHour = -1;
                closeMinute = -1;
            }
        }
        if (openHour < 0) {
            return null;
        }
        // Both checks look at the whole text rather than at word positions, so any text containing
        // both Fermeture and Dimanche drops the SO slot.
        boolean closedSunday = text.contains("Fermeture") && text.contains("Dimanche");
        boolean closedSaturday = text.contains("Fermeture") && text.contains("Samedi");
        FuelWrapper hours = new FuelWrapper(8);
        // Every weekday that is not skipped gets the same slot.
        for (Weekday weekday : Weekday.values()) {
            if (weekday == Weekday.SO && closedSunday) {
                continue;
            }
            if (weekday == Weekday.SA && closedSaturday) {
                continue;
            }
            hours.addEntry(new FuelSlot(weekday, openHour, openMinute, closeHour, closeMinute));
        }
        return hours;
    }

    /**
     * Extracts the services paragraph and turns each service match into display text. A name that
     * equals, ignoring case, one of the serviceNameIds strings in the locale set below is replaced
     * by the app's own string for that id. Returns null when the paragraph is missing or yields
     * nothing.
     */
    public static ArrayList parseServices(String html) {
        Pattern pattern = Pattern.compile("<p class=\"services\">(.*?)</p>", 32);
        Matcher matcher = pattern.matcher(html);
        if (!matcher.find()) {
            return null;
        }
        String servicesHtml = matcher.group(1);
        Pattern servicePattern = Pattern.compile("");
        Matcher serviceMatcher = servicePattern.matcher(servicesHtml);
        ArrayList services = new ArrayList();
        while (serviceMatcher.find()) {
            String service = fromHtml(serviceMatcher.group(1));
            // A copy of the current configuration with a changed locale is used, so the comparison
            // reads resources in that locale without altering the app's configuration.
            Configuration configuration = new Configuration(AppContext.get().getContext().getResources().getConfiguration());
            configuration.setLocale(new Locale(""));
            // Replace the source-language service name by the localized one
            int i = 0;
            while (true) {
                if (i >= 23) {
                    break;
                }
                int nameId = serviceNameIds[i];
                if (service.equalsIgnoreCase(AppContext.get().getContext().createConfigurationContext(configuration).getResources().getString(nameId))) {
                    service = AppContext.get().getContext().getString(nameId);
                    break;
                }
                i++;
            }
            services.add(service);
        }
        if (services.isEmpty()) {
            return null;
        }
        return services;
    }

    /**
     * Builds a kind 1 station from one JSON station object. With openOnly set, a station whose
     * isOpen is false throws instead of returning. Every exception, JSONException included, leaves
     * through sneakyThrow unchanged.
     */
    public static FuelStation fromJson(JSONObject json, FuelType fuelType, boolean openOnly) throws JSONException {
        try {
            JSONArray fuels = json.getJSONArray("fuels");
            EnumMap prices = new EnumMap<>(FuelType.class);
            for (int i = 0; i < fuels.length(); i++) {
                JSONObject fuel = fuels.getJSONObject(i);
                FuelPrice price = new TankerkoenigPrice();
                price.setPrice(fuel.getDouble("price"));
                price.note = "";
                // Each fuel name must map through TYPES_BY_NAME. An unknown name gives a null
                // type, EnumMap.put then throws NullPointerException, and the whole call fails.
                FuelType type = (FuelType) TankerkoenigPrice.TYPES_BY_NAME.get(fuel.getString("name"));
                price.fuelType = type;
                // lastChange is optional. Its amount becomes trend and its timestamp becomes the
                // update time; a failure in either one only skips that field.
                JSONObject lastChange = fuel.optJSONObject("lastChange");
                if (lastChange != null) {
                    try {
                        price.trend = lastChange.getDouble("amount");
                    } catch (Exception e) {
                    }
                    try {
                        String timestamp = lastChange.optString("timestamp");
                        int sdkInt = Build.VERSION.SDK_INT;
                        // On API 24 and later the X letter reads ISO offsets. Older releases use Z
                        // instead, so a timestamp ending in +02 is padded to +0200 below.
                        String datePattern = sdkInt >= 24 ? "yyyy-MM-dd'T'HH:mm:ssX" : "yyyy-MM-dd'T'HH:mm:ssZ";
                        DateFormat format = new SimpleDateFormat(datePattern);
                        // Older platforms only parse offsets with minutes
                        if (sdkInt < 24) {
                            timestamp = timestamp + "00";
                        }
                        long time = format.parse(timestamp).getTime();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time);
                        price.updated = calendar;
                        price.dateOnly = false;
                    } catch (Exception e) {
                        System.out.println("" + e);
                        e.printStackTrace();
                    }
                }
                prices.put(price.fuelType, price);
            }
            FuelPrice selectedPrice = (FuelPrice) prices.get(fuelType);
            JSONObject coords = json.getJSONObject("coords");
            String brand = getStringOrEmpty(json, "brand");
            String stationName = getStringOrEmpty(json, "name");
            // A non-empty brand again wins as display name; the plain station name is later stored
            // in extra for getLabel.
            String displayName = brand != null && brand.length() > 0 ? brand : stationName;
            double longitude = coords.getDouble("lng");
            double latitude = coords.getDouble("lat");
            json.optDouble("dist");
            String postalCode = json.optString("postalCode");
            String place = json.optString("place");
            String street = json.optString("street");
            Set fuelTypes = prices.keySet();
            FuelStation fuelStation = new FuelStation(displayName, longitude, latitude, postalCode, place, street, fuelTypes);
            fuelStation.openingHours = null;
            // The full price map is copied in after construction, because the constructor only
            // received its key set.
            fuelStation.getPrices().putAll(prices);
            getStringOrEmpty(json, "brand");
            fuelStation.extra = getStringOrEmpty(json, "name");
            // isOpen defaults to true when absent, so only an explicit false rejects the station.
            if (openOnly && !json.optBoolean("isOpen", true)) {
                throw new Exception("not open!");
            }
            fuelStation.label = getStringOrEmpty(json, "");
            // The numeric id is the inverted CRC of the station key
            ChecksumBuilder crc = new ChecksumBuilder();
            crc.update(fuelStation.label.getBytes());
            // A checksum value v is stored as ~v, which equals -v-1. getBytes uses the platform
            // default charset, so non-ASCII labels depend on it.
            fuelStation.id = ~crc.value;
            JSONArray openingTimes = json.getJSONArray("openingTimes");
            FuelWrapper hours;
            // An empty openingTimes array yields FuelWrapper.createDefault(). A missing array
            // throws and fails the call.
            if (openingTimes.length() == 0) {
                hours = FuelWrapper.createDefault();
            } else {
                FuelWrapper parsedHours = new FuelWrapper(8);
                // Every day of an entry gets one slot per period. An entry that fails to parse is
                // logged and skipped, and if no slot survives, openingHours becomes null.
                for (int i = 0; i < openingTimes.length(); i++) {
                    try {
                        OpeningHours openingHours = new OpeningHours(openingTimes.getJSONObject(i));
                        for (Weekday day : (Iterable<Weekday>) openingHours.days) {
                            ArrayList periods = openingHours.periods;
                            for (Object period : periods) {
                                parsedHours.addEntry(new FuelSlot(day, (TimeOfDay[]) period));
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("" + e);
                        e.printStackTrace();
                    }
                }
                hours = !parsedHours.allEmpty() ? parsedHours : null;
            }
            fuelStation.openingHours = hours;
            return fuelStation;
        } catch (Throwable thrown) {
            // The original throwable reaches the caller unwrapped; the throw keyword only lets the
            // method end here without a return.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * POSTs to the station's print itinerary URL with JSON content-type and accept headers, plus
     * the same referer and request headers as the popup fetch. Returns the response body and lets
     * IOException reach the caller.
     */
    public static String fetchItineraryHtml(long stationId) throws IOException {
        String url = AppContext.serviceUrl(ProtoUtil.concat("https://www.prix-carburants.gouv.fr/itineraire/print/pdv/", stationId));
        HttpClient client = new HttpClient(url, 1);
        LinkedHashMap headers = client.headers;
        client.addMultiValue("Content-Type", "application/json", headers);
        client.addMultiValue("Accept", "application/json", headers);
        client.addMultiValue("", "1", headers);
        client.addMultiValue("Referer", "https://www.prix-carburants.gouv.fr/", headers);
        client.addMultiValue("X-Requested-With", "XMLHttpRequest", headers);
        client.timeoutMs = 30000;
        return client.executePost();
    }

    @Override
    public final StationType getDataSource() {
        // Returns the France provider's info for kind 0 and the JSON provider's info for any other
        // kind.
        switch (this.kind) {
            case 0:
                return FranceStationProvider.sourceInfo;
            default:
                return (StationType) TankerkoenigProvider.PROVIDER_INFO.value;
        }
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        switch (this.kind) {
            case 0:
                return this.openingHours;
            default:
                return this.openingHours;
        }
    }

    @Override
    public final String getSourceId() {
        switch (this.kind) {
            case 0:
                return "prix-carburants.gouv.fr";
            default:
                return "Tankerkönig";
        }
    }

    @Override
    public List getServices() {
        switch (this.kind) {
            case 0:
                ArrayList services = (ArrayList) this.extra;
                return services != null && !services.isEmpty() ? (ArrayList) this.extra : FuelStation2.EMPTY_LIST;
            default:
                return super.getServices();
        }
    }

    /**
     * Kind 0 gives the page heading; kind 1 gives the station name stored in extra.
     */
    @Override
    public final String getLabel() {
        switch (this.kind) {
            case 0:
                return this.label;
            default:
                return (String) this.extra;
        }
    }

    @Override
    public final Drawable getIcon() {
        switch (this.kind) {
            case 0:
                return IconCache.getInstance().getIcon(this.name, "");
            default:
                return IconCache.getInstance().getIcon(this.name, "");
        }
    }

    @Override
    public final long getId() {
        switch (this.kind) {
            case 0:
                return this.id;
            default:
                return this.id;
        }
    }

    @Override
    public final String getIdString() {
        switch (this.kind) {
            case 0:
                return Long.toString(this.id);
            default:
                return this.label;
        }
    }

    /**
     * Used by fetchStation. It sets kind 0, empties label, and copies the station id from the
     * request.
     */
    public FuelStation(PriceRequest request, String name, String postalCode, String place, String street, Set fuelTypes) {
        super(name, request.getLongitude(), request.getLatitude(), postalCode, place, street, fuelTypes);
        this.kind = 0;
        this.label = "";
        this.openingHours = null;
        this.extra = null;
        this.id = request.getId();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
