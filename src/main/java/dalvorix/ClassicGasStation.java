/*
 * Builds one Classic station from a JSON search result, then fills it in by downloading and
 * scraping the station's web page. The constructor first reads coordinates and contact fields from
 * the JSON and fetches the page at url. It then runs regular expressions over the HTML for the
 * last-update time, each fuel price and the weekly opening hours. It also looks for any phone,
 * mail or fax that the JSON left empty. Every recognised fuel gets a stored price, but only the
 * requested type goes through putIfEnabled. Construction fails if that type ends up unavailable.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClassicGasStation extends FuelStation2 {
    /**
     * Index-aligned with fuelTypes2, and tried in this order until the first match. The ^ and $
     * anchors keep "^Super$" from also matching "Super Plus".
     */
    public static final String[] fuelNamePatterns = {"^Diesel$", "^Super$", "^Super Plus$", "^Super Plus Racing$", "^Super E10$", "^Autogas$", "^Bio E85$", "^Diesel LKW$", "Diesel Plus/Diesel Maxx", "^AdBlue$"};
    public static final FuelType[] fuelTypes2 = {FuelType.DIESEL, FuelType.SUPER95, FuelType.SUPER98, FuelType.PREMIUMSUPER, FuelType.SUPER95E10, FuelType.AUTOGASLPG, FuelType.E85, FuelType.LKWDIESEL, FuelType.PREMIUMDIESEL, FuelType.ADBLUE};
    public final long id;
    public FuelWrapper openingHours;
    public String phone;
    public final String store;
    public final String url;
    public String mail;
    public String fax;

    public ClassicGasStation(JSONObject jsonObject, FuelType fuelType) throws JSONException {
        // Starts with an empty fuel type set; types are added only as prices are found in the
        // page.
        super("CLASSIC", jsonObject.getDouble("lng"), jsonObject.getDouble("lat"), jsonObject.optString("zip"), jsonObject.optString("city"), jsonObject.optString("address"), EnumSet.noneOf(FuelType.class));
        double distance = jsonObject.getDouble("distance");
        // Stays null unless at least one opening-hours entry is parsed, and getOpeningHours passes
        // that null on.
        this.openingHours = null;
        this.id = jsonObject.optLong("id");
        // url is required: getString throws JSONException when it is absent. optString gives ""
        // for a missing contact field, which triggers the page fallbacks below.
        this.url = jsonObject.getString("url");
        this.phone = jsonObject.optString("phone");
        this.mail = jsonObject.optString("mail");
        this.fax = jsonObject.optString("fax");
        this.store = jsonObject.optString("store");
        // Fetches the page text at url through executeGet, with timeoutMs set before the call.
        HttpClient pageDownloader = new HttpClient(this.url, 0);
        pageDownloader.timeoutMs = 30000;
        String page = pageDownloader.executeGet();
        Calendar calendar = null;
        try {
            // Flag 32 is Pattern.DOTALL, so .*? can cross line breaks. The groups are day, month,
            // year, hour and minute. The month is reduced by 1 because GregorianCalendar months
            // start at 0. Any failure, including a null page, leaves calendar null, so prices stay
            // undated.
            Matcher dateMatcher = Pattern.compile("Letztes Aktualisierungsdatum:.*?([0-9]{1,2})\\.([0-9]{2})\\.([0-9]{4}) - ([0-9]{2}):([0-9]{2})", 32).matcher(page);
            if (dateMatcher.find()) {
                calendar = new GregorianCalendar(Integer.parseInt(dateMatcher.group(3)), Integer.parseInt(dateMatcher.group(2)) - 1, Integer.parseInt(dateMatcher.group(1)), Integer.parseInt(dateMatcher.group(4)), Integer.parseInt(dateMatcher.group(5)));
            }
        } catch (Exception ignored) {
        }
        // Each match is one product block: group 1 is the name, group 2 the price with a decimal
        // comma, and group 3 the superscript digit.
        Matcher priceMatcher = Pattern.compile("<div class='tankstellen-preise-produktname'>(.*?)</div>.*?<div .*?<span>([0-9],[0-9]{2}).*?<sup>([0-9])</sup>.*?</span>.*?</div>", 32).matcher(page);
        while (priceMatcher.find()) {
            try {
                String fuelName = priceMatcher.group(1);
                String priceText = priceMatcher.group(2);
                String thousandthText = priceMatcher.group(3);
                // The German locale makes Scanner read the comma as the decimal point. The
                // superscript adds thousandths, so "1,45" with superscript 9 gives 1.45 + 0.009 =
                // 1.459.
                double priceValue = new Scanner(priceText).useLocale(Locale.GERMAN).nextDouble() + (Integer.parseInt(thousandthText) * 0.001d);
                int i = 0;
                while (true) {
                    String[] patterns = fuelNamePatterns;
                    // 10 is the length of both lookup arrays. A name matching no pattern yields no
                    // price.
                    if (i >= 10) {
                        break;
                    }
                    try {
                        if (Pattern.compile(patterns[i]).matcher(fuelName).find()) {
                            FuelType fuelType2 = fuelTypes2[i];
                            try {
                                FuelPrice fuelPrice = new FuelPrice(fuelType2, priceValue, fuelName);
                                // Each price is in euros. When the page had an update time, the
                                // price gets its own Calendar copy of it, with dateOnly false.
                                fuelPrice.currency = "€";
                                if (calendar != null) {
                                    long timeInMillis = calendar.getTimeInMillis();
                                    Calendar updateTime = Calendar.getInstance();
                                    updateTime.setTimeInMillis(timeInMillis);
                                    fuelPrice.updated = updateTime;
                                    fuelPrice.dateOnly = false;
                                }
                                // Only the requested type goes through putIfEnabled. Every
                                // recognised type is still put in the price map and the fuel type
                                // set.
                                if (fuelType2 == fuelType) {
                                    putIfEnabled(fuelPrice);
                                }
                                getPrices().put(fuelType2, fuelPrice);
                                this.fuelTypes.add(fuelType2);
                                // The first matching pattern wins, so one product name yields at
                                // most one price.
                                break;
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    i++;
                }
            } catch (Exception ignored) {
            }
        }
        if (page != null && !page.isEmpty()) {
            FuelWrapper openingHoursList = new FuelWrapper(8);
            // Each match is one German day name with an open and a close time in H:MM or HH:MM
            // form.
            Matcher hoursMatcher = Pattern.compile("<span class='tsi-oeffnungszeiten-name'>(Montag|Dienstag|Mittwoch|Donnerstag|Freitag|Samstag|Sonntag):</span> <span class='tsi-oeffnungszeiten-open'>([0-9]{1,2}:[0-9]{2})</span> - <span class='tsi-oeffnungszeiten-close'>([0-9]{1,2}:[0-9]{2})</span>", 32).matcher(page);
            while (hoursMatcher.find()) {
                try {
                    String dayName = hoursMatcher.group(1);
                    String openTime = hoursMatcher.group(2);
                    String closeTime = hoursMatcher.group(3);
                    Weekday weekDay = null;
                    switch (dayName) {
                        case "Montag":
                            weekDay = Weekday.MO;
                            break;
                        case "Dienstag":
                            weekDay = Weekday.DI;
                            break;
                        case "Mittwoch":
                            weekDay = Weekday.MI;
                            break;
                        case "Donnerstag":
                            weekDay = Weekday.DO;
                            break;
                        case "Freitag":
                            weekDay = Weekday.FR;
                            break;
                        case "Samstag":
                            weekDay = Weekday.SA;
                            break;
                        case "Sonntag":
                            weekDay = Weekday.SO;
                            break;
                    }
                    // The regex admits only the seven names above, so weekDay is always set. The
                    // throw would send an unmapped name to the catch, which logs it and skips the
                    // slot.
                    if (weekDay == null) {
                        throw new NullPointerException();
                    }
                    openingHoursList.addEntry(new FuelSlot(weekDay, new TimeOfDay(openTime), new TimeOfDay(closeTime)));
                } catch (Exception e) {
                    System.out.println("***** so ex=" + e);
                    e.printStackTrace();
                }
            }
            // An all-empty list is dropped, so getOpeningHours returns null rather than an empty
            // schedule.
            if (!openingHoursList.allEmpty()) {
                this.openingHours = openingHoursList;
            }
        }
        String currentPhone = this.phone;
        if (currentPhone == null || currentPhone.isEmpty()) {
            // Phone fallback: the first quoted tel: link of 6 to 30 digits or spaces after
            // optional plus signs. A result starting with 49 gets a leading plus, so it reads as
            // an international number.
            Matcher phoneMatcher = Pattern.compile("\"tel:(\\+*[0-9 ]{6,30})\"").matcher(page);
            if (phoneMatcher.find()) {
                this.phone = phoneMatcher.group(1);
                String foundPhone = this.phone;
                if (foundPhone != null && foundPhone.startsWith("49")) {
                    this.phone = "+" + this.phone;
                }
            }
        }
        String currentMail = this.mail;
        if (currentMail == null || currentMail.isEmpty()) {
            // Mail fallback: the text of the first quoted mailto: link, taken as found.
            Matcher mailMatcher = Pattern.compile("\"mailto:(.*?)\"").matcher(page);
            if (mailMatcher.find()) {
                this.mail = mailMatcher.group(1);
            }
        }
        String currentFax = this.fax;
        if (currentFax == null || currentFax.isEmpty()) {
            // Fax fallback: the first run of 6 to 30 digits or spaces after a "Fax:" label.
            // Without DOTALL, the run must be on the same line as the label. The 49 prefix is
            // handled the same way as the phone.
            Matcher faxMatcher = Pattern.compile("Fax:.*?(\\+*[0-9 ]{6,30})").matcher(page);
            if (faxMatcher.find()) {
                this.fax = faxMatcher.group(1);
                String foundFax = this.fax;
                if (foundFax != null && foundFax.startsWith("49")) {
                    this.fax = "+" + this.fax;
                }
            }
        }
        // Succeeds only when isAvailable accepts the requested type. Otherwise a checked Exception
        // naming the type escapes through sneakyThrow, although only JSONException is declared, so
        // a catch of JSONException alone misses it.
        if (isAvailable(fuelType)) {
            return;
        }
        throw sneakyThrow(new Exception("no sprit price for " + fuelType.name()));
    }

    @Override
    public final String getMail() {
        String value = this.mail;
        // Null or empty becomes "", so this getter and getFax and getPhone never return null.
        return (value == null || value.isEmpty()) ? "" : this.mail;
    }

    @Override
    public final String getFax() {
        String value = this.fax;
        return (value == null || value.isEmpty()) ? "" : this.fax;
    }

    @Override
    public final Drawable getIcon() {
        return DrawableUtils.getDrawable(AppContext.get().getContext(), R.drawable.classic);
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        // Null when no opening hours were parsed.
        FuelWrapper openingHoursList = this.openingHours;
        if (openingHoursList != null) {
            return openingHoursList;
        }
        return null;
    }

    @Override
    public final String getPhone() {
        String value = this.phone;
        return (value == null || value.isEmpty()) ? "" : this.phone;
    }

    @Override
    public final String getOperator() {
        return this.store;
    }

    @Override
    public final StationType getDataSource() {
        return ClassicOilStationProvider.classicProvider;
    }

    @Override
    public final String getBrand() {
        return "Classic";
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    
    public final String getWebsite() {
        return this.url;
    }

    // Rethrows a checked exception from a constructor that only declares JSONException.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
