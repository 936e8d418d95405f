/*
 * Represents one fuel station built from an HTML fragment. parseStation takes the id and
 * coordinates with one regex, and then reads name, street, postal code with city, fuels, payment
 * methods, shop and carwash names and opening hours with further patterns. Each optional part is
 * guarded, so a failed match leaves its default. Fuel names become FuelType values through the
 * table the static block fills from two parallel arrays. The text and list getters fall back to an
 * empty string or the shared EMPTY_LIST when a field is null or empty.
 */
package dalvorix;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SocarStation extends FuelStation2 {
    /**
     * Parallel to fuelNames: the name at each index stands for the fuel type at the same index.
     */
    public static final FuelType[] fuelTypes5 = {FuelType.DIESEL, FuelType.SUPER95, FuelType.SUPER98, FuelType.AUTOGASLPG, FuelType.ERDGASCNG};
    public static final String[] fuelNames = {"", "", "", "", ""};
    public static final TreeMap fuelTypeByName = new TreeMap();
    public ArrayList shopNames;
    public String openingHours;
    public String address;
    public FuelWrapper extraInfo = null;
    public final long id;
    public ArrayList paymentMethods = null;

    static {
        // maps each fuel name to the fuel type at the same index
        for (int i = 0; i < 5; i++) {
            fuelTypeByName.put(fuelNames[i], fuelTypes5[i]);
        }
    }

    public SocarStation(final long id, final double n, final double n2, final String s, final String s2, final String s3) {
        // The fuel set starts empty and is filled by parseStation, which passes the data-long
        // value as n and the data-lat value as n2.
        super("Socar", n, n2, s, s2, s3, EnumSet.noneOf(FuelType.class));
        this.shopNames = null;
        this.openingHours = null;
        this.address = null;
        this.id = id;

    }

    public static SocarStation parseStation(String element, final double n, final double n2) {
        // Flag 32 is Pattern.DOTALL, so .*? spans line breaks between the id and the coordinate
        // attributes; group 1 is the id, group 2 the latitude and group 3 the longitude.
        final Matcher matcher = Pattern.compile("id=\"station_([0123456789]+).*?data-lat=\"([0123456789.]+)\" data-long=\"([0123456789.]+)\"", 32).matcher(element);
        if (matcher.find()) {
            final long long1 = Long.parseLong(matcher.group(1));
            final double double1 = Double.parseDouble(matcher.group(2));
            final double double2 = Double.parseDouble(matcher.group(3));
            GeoUtils2.distanceBetween(n, n2, double2, double1);
            String typeString = "";
            String s = typeString;
            String s2 = typeString;
            String s3 = typeString;
            String street = typeString;

            try {
                final Matcher pm = Pattern
                        .compile("<div class=\"col-name\">.*?>(.*?)</h5>.*?<span class=\"lead\">(.*?)<.*?<span class=\"lead\">(.*?)<", 32).matcher(element);
                if (pm.find()) {
                    s3 = pm.group(1);
                    street = pm.group(2);
                    String postalCodeAndCity = pm.group(3);
                    // The last lead span is split on spaces: 1234 Town gives s2 = 1234 and s =
                    // Town. Tokens after the second are dropped, and fewer than two tokens leave
                    // both values empty.
                    String[] loc = postalCodeAndCity.split(" ");
                    if( loc.length >= 2) {
                        s = loc[1];
                        s2 = loc[0];
                    }
                } else {
                    s3 = "";
                    s = "";
                    s2= "";
                }
            } catch(Exception e) {
                // A failure here clears only the location parts; name and street keep whatever was
                // set before the exception.
                s = "";
                s2= "";
            }

            String element2 = null;
            try {
                final Matcher matcher3 = Pattern.compile("ffnungszeiten und Information.*?<h3>(.*?)</h3>", 32).matcher(element);
                if (matcher3.find()) {
                    element2 = matcher3.group(1);
                }
            }
            catch (Exception ex2) {
            }

            // Arguments go in as id, longitude, latitude, first location token, second location
            // token, street.
            final SocarStation socarStation = new SocarStation(long1, double2, double1, s2, s, street);
            // The address field gets the heading text from the col-name block, not the street
            // passed to the superclass.
            socarStation.address =  s3;

            if (element2 != null && element2.contains("")) {
                socarStation.extraInfo = FuelWrapper.createDefault();
            }
            // The TreeSet sorts the names and drops duplicates; names missing from the table are
            // skipped.
            for (final String s4 : new TreeSet<String>(extractList(element, "<h5>Treibstoffe</h5>", "data-field"))) {
                final FuelType fuelType = (FuelType) fuelTypeByName.get(s4);
                if (fuelType != null) {
                    socarStation.fuelTypes.add(fuelType);
                }
            }
            socarStation.paymentMethods = extractList(element, "<h5>Akzeptierte Zahlungsmittel</h5>", "title");
            (socarStation.shopNames = extractList(element, "<h5>Shop</h5>", "title")).addAll(extractList(element, "<h5>Carwash</h5>", "title"));
            try {
                final Matcher matcher4 = Pattern.compile("").matcher(element);
                if (matcher4.find()) {
                    socarStation.openingHours = matcher4.group(1);
                }
            }
            catch (Exception ex3) {}
            return socarStation;
        }
        // If the id and coordinates do not match, throw null raises NullPointerException.
        throw null;
    }

    public static ArrayList extractList(final String text, final String s, final String s2) {
        final ArrayList<String> list = new ArrayList<String>();
        // The section is found by a pattern built from the heading s with DOTALL. Items are then
        // matched within its first group by a pattern built from s2. When no section matches, the
        // list comes back empty.
        final Matcher matcher = Pattern.compile(s.concat(""), 32).matcher(text);
        if (matcher.find()) {
            final String section = matcher.group(1);
            final Matcher itemMatcher = Pattern.compile("" + s2 + "").matcher(section);
            while (itemMatcher.find()) {
                final String item = itemMatcher.group(1);
                CharSequence element;
                // API 24 and later take the mode argument, and older releases use the
                // single-argument form; in both cases each item is converted from HTML to plain
                // text.
                if (Build.VERSION.SDK_INT >= 24) {
                    element = Html.fromHtml(item, Html.FROM_HTML_MODE_LEGACY).toString();
                }
                else {
                    element = Html.fromHtml(item);
                }
                list.add(element.toString());
            }
        }
        return list;
    }

    @Override
    public final String getServiceText() {
        final String getOpeningHours = this.openingHours;
        // Null and empty opening hours both produce an empty string.
        if (getOpeningHours != null && !getOpeningHours.isEmpty()) {
            return this.openingHours;
        }
        return "";
    }

    @Override
    public final StationType getDataSource() {
        return SocarProvider.SOCAR_INFO;
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        return this.extraInfo;
    }

    @Override
    public final List getServices() {
        final ArrayList shopNames = this.shopNames;
        // A null or empty list yields the shared EMPTY_LIST.
        if (shopNames != null && !shopNames.isEmpty()) {
            return this.shopNames;
        }
        return FuelStation2.EMPTY_LIST;
    }

    @Override
    public final String getAddress() {
        final String address = this.address;
        if (address != null) {
            return address;
        }
        return "";
    }

    @Override
    public final Drawable getIcon() {
        return DrawableUtils.getDrawable(AppContext.getInstance().getContext(), R.drawable.logo_socar_2);
    }

    @Override
    public final List getPaymentOptions() {
        final ArrayList paymentMethods = this.paymentMethods;
        if (paymentMethods != null && !paymentMethods.isEmpty()) {
            return this.paymentMethods;
        }
        return FuelStation2.EMPTY_LIST;
    }

    @Override
    public final long getId() {
        return this.id;
    }
}
