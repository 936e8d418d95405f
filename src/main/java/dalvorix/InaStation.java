/*
 * Models one INA-branded fuel station whose details come from scraping its web page. The
 * constructor stores identity, location and region, and loadDetails later fetches the page once,
 * fills the opening hours from the regular-hours row and adds a price for each fuel whose display
 * label appears in the station info list. Static tables map each supported fuel type to the labels
 * used on the page, and numeric codes to fuel types. Getters return the stored fields, giving
 * empty strings for a missing city, region or phone.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InaStation extends FuelStation2 implements Loadable {
    /**
     * Sets which fuel types loadDetails scans for prices, and in what order; each entry needs a
     * label list in FUEL_NAMES.
     */
    public static final FuelType[] FUEL_TYPES = {FuelType.DIESEL, FuelType.SUPER95, FuelType.AUTOGASLPG, FuelType.PREMIUMSUPER};
    /**
     * Labels are tried in list order when matching a price line, and the first one found wins.
     */
    public static final EnumMap FUEL_NAMES;
    /**
     * Several codes can map to the same type, such as three codes for diesel and two for Super 95.
     */
    public static final TreeMap FUEL_BY_CODE;
    public final ArrayList alerts;
    public String city3;
    public final long id;
    /**
     * Holds the opening-hours schedule from loadDetails, not prices; it stays null if loading
     * never ran or no day was parsed.
     */
    public FuelWrapper priceList;
    public String region;
    /**
     * Always diesel, so only the diesel price is also passed to putIfEnabled.
     */
    public final FuelType selectedFuel;
    public final String url;
    public String phone;
    public String title;

    static {
        EnumMap enumMap = new EnumMap(FuelType.class);
        FUEL_NAMES = enumMap;
        enumMap.put(FuelType.DIESEL, Arrays.asList("Eurodiesel", "Eurodiesel Class Plus", "Eurodiesel plavi"));
        FuelType fuelType = FuelType.SUPER95;
        enumMap.put(fuelType, Arrays.asList("Eurosuper 95", "Eurosuper 95 Class Plus"));
        FuelType fuelType2 = FuelType.AUTOGASLPG;
        enumMap.put(fuelType2, Arrays.asList("Autogas", "Autoplin"));
        enumMap.put(FuelType.PREMIUMSUPER, Arrays.asList("Eurosuper 100 Class Plus"));
        TreeMap treeMap = new TreeMap();
        FUEL_BY_CODE = treeMap;
        FuelType diesel = FuelType.DIESEL;
        treeMap.put(1000340, diesel);
        treeMap.put(1000628, diesel);
        treeMap.put(1000620, fuelType2);
        treeMap.put(1002212, fuelType);
        treeMap.put(1002213, FuelType.PREMIUMSUPER);
        treeMap.put(1002223, diesel);
        treeMap.put(1000298, fuelType);
    }

    public InaStation(double latitude, double longitude, long id, String url, String region, String city2, String cityCode) {
        // Street is passed as empty and the fuel set starts empty; loadDetails adds fuel types as
        // prices are found.
        super("INA", latitude, longitude, "", city2, cityCode, EnumSet.noneOf(FuelType.class));
        this.city3 = city2;
        this.priceList = null;
        this.selectedFuel = FuelType.DIESEL;
        this.region = null;
        this.alerts = new ArrayList();
        this.id = id;
        this.url = url;
        this.region = region;
    }

    /**
     * Turns one opening-hours cell into a slot for the given weekday. Text containing both NON and
     * STOP, in any case and position, means open all day, so "Non stop" becomes a slot from 0:00
     * to 24:00; any other text is passed to FuelSlot upper-cased and trimmed.
     */
    public static FuelSlot parseSchedule(Weekday weekday, String description) {
        String trimmed = description.toUpperCase().trim();
        if (trimmed.contains("NON") && trimmed.contains("STOP")) {
            return new FuelSlot(weekday, 0, 0, 24, 0);
        }
        // The thrown exception is a signal: loadDetails catches it and leaves that day without an
        // entry.
        if (trimmed.contains("CLOSED")) {
            throw new NullPointerException();
        }
        return new FuelSlot(weekday, trimmed);
    }

    @Override
    public final List getServices() {
        return this.alerts;
    }

    @Override
    public final StationType getDataSource() {
        return StationTypes.INA;
    }

    @Override
    public final String getCity() {
        String str = this.city3;
        return str == null ? "" : str;
    }

    @Override
    public final String getBrand() {
        return "INA";
    }

    @Override
    public final String getStreet() {
        return this.street;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getPhone() {
        return this.phone == null ? "" : this.phone;
    }

    @Override
    public final void loadDetails() {
        try {
            HttpClient request = new HttpClient(this.url, 0);
            request.timeoutMs = 30000;
            String content = request.executeGet();
            // Flag 32 is Pattern.DOTALL, which lets the lazy match span the newlines between the
            // row's cells.
            Pattern regularPattern = Pattern.compile("<td>Redovno</td>(.*?)</tr>", 32);
            Matcher regularMatcher = regularPattern.matcher(content);
            if (regularMatcher.find()) {
                FuelWrapper scheduleWrapper = new FuelWrapper(8);
                String regularRow = regularMatcher.group(1);
                // The four groups are used as weekdays, Saturday, Sunday and holidays, in that
                // order.
                Matcher cellMatcher = Pattern.compile("<td>(.*?)</td>.*?<td>(.*?)</td>.*?<td>(.*?)</td>.*?<td>(.*?)</td>", 32).matcher(regularRow);
                if (cellMatcher.find()) {
                    String matched = cellMatcher.group(1);
                    // A temporarily-closed marker aborts the whole load through the outer catch,
                    // so no hours are stored and no prices are parsed.
                    if ("privremeno zatvoreno".equalsIgnoreCase(matched)) {
                        throw new Exception("privremeno zatvoreno");
                    }
                    // The first five Weekday constants share the first cell; the first failure,
                    // such as CLOSED, stops the loop, so the remaining weekdays get no entry.
                    for (int dayIndex = 0; dayIndex <= 4; dayIndex++) {
                        try {
                            scheduleWrapper.addEntry(parseSchedule(Weekday.values()[dayIndex], cellMatcher.group(1)));
                        }
                        catch (Exception ignored) {
                            break;
                        }
                    }

                    // Each of the remaining three days is parsed on its own, so a closed Saturday
                    // does not stop the Sunday or holiday entries.
                    try {
                        Weekday weekday = Weekday.SA;
                        String val = cellMatcher.group(2);
                        scheduleWrapper.addEntry(parseSchedule(weekday, val));
                    }
                    catch (Exception ignored) {
                    }
                    try {
                        Weekday weekday = Weekday.SO;
                        String val = cellMatcher.group(3);
                        scheduleWrapper.addEntry(parseSchedule(weekday, val));
                    }
                    catch (Exception ignored) {
                    }
                    try {
                        Weekday weekday = Weekday.FE;
                        String val = cellMatcher.group(4);
                        scheduleWrapper.addEntry(parseSchedule(weekday, val));
                    }
                    catch (Exception ignored) {
                    }

                }
                // The schedule is stored only when allEmpty reports false; otherwise the field
                // keeps its previous value.
                if (!scheduleWrapper.allEmpty()) {
                    this.priceList = scheduleWrapper;
                }
            }
            // Runs even when no hours row was found, because the price section is matched
            // independently.
            Pattern listPattern = Pattern.compile("<ul class=\"station__info__list\">(.*?)</ul", 32);
            Matcher listMatcher = listPattern.matcher(content);
            if (listMatcher.find()) {
                String priceSection = listMatcher.group(1);
                for (FuelType fuelType : FUEL_TYPES) {
                    Iterator names = ((List) FUEL_NAMES.get(fuelType)).iterator();
                    while (true) {
                        if (names.hasNext()) {
                            String name = (String) names.next();
                            try {
                                // The label is inserted as raw regex, so labels must stay free of
                                // metacharacters. "li>Autogas - 0,85 EUR/l<" yields price text
                                // "0,85" and unit "EUR/l"; because a dash must follow the label,
                                // "Eurodiesel" does not match the "Eurodiesel Class Plus" line.
                                Matcher priceMatcher = Pattern.compile("li>" + name + " +- +([0-9,]+) +(.*?)<").matcher(priceSection);
                                if (priceMatcher.find()) {
                                    // The decimal comma is converted, so "0,85" parses as 0.85;
                                    // text like "1,234,5" fails parseDouble, and the catch moves
                                    // on to the next label.
                                    double price = Double.parseDouble(priceMatcher.group(1).replace(',', '.'));
                                    String unit = priceMatcher.group(2);
                                    // A fuel type is recorded as offered only once a price for it
                                    // is found.
                                    this.fuelTypes.add(fuelType);
                                    EnumMap prices = this.getPrices();
                                    FuelPrice entry = new FuelPrice(fuelType, price, unit, name, 1);
                                    prices.put(fuelType, entry);
                                    if (fuelType == this.selectedFuel) {
                                        this.putIfEnabled(entry);
                                    }
                                    // Stops at the first matching label, so label order in
                                    // FUEL_NAMES decides which variant's price is kept.
                                    break;
                                }
                            }
                            catch (Exception ignored) {
                                // Ignore exceptions: continue to next fuel name
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the HTTP call and the closed-station signal reach the caller
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Drawable getIcon() {
        return DrawableUtils.getDrawable(AppContext.getInstance().getContext(), R.drawable.logo_ina);
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        return this.priceList;
    }

    @Override
    public final String getRegion() {
        String str = this.region;
        return str == null ? "" : str;
    }

    
    /**
     * Returns the same value as getUrl.
     */
    public final String getSourceUrl() {
        return this.url;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final List getPaymentOptions() {
        // Shared empty list, since no payment options are parsed.
        return FuelStation2.EMPTY_LIST;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
