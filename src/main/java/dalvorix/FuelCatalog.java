/*
 * Holds one station of the source that getDataSource reports as GoSprintProvider.providerInfo: its
 * id, name, tenant, contact data, opening hours, services and payment methods, on top of the
 * brand, place and fuel types kept by FuelStation2. The getters turn null text fields into "" and
 * a null service list into EMPTY_LIST, so callers get no nulls from them. Opening hours are the
 * exception and can come back null. The static tables give column names and map the source's fuel
 * names to FuelType.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * A station of the Go-Sprint service (parser case 3), with the service's fuel names.
 */
public final class FuelCatalog extends FuelStation2 {
    public static final String[] COLUMNS = {"mts_brand", "location", "address", "fuel", "opening_hours", "services", "payment_methodes"};
    /**
     * Holds the same five types that FUEL_TYPE_BY_NAME maps to, in a different order.
     */
    public static final FuelType[] ALL_FUEL_TYPES = {FuelType.DIESEL, FuelType.SUPER95, FuelType.SUPER95E10, FuelType.SUPER98, FuelType.AUTOGASLPG};
    /**
     * A raw TreeMap, so keys are sorted as Strings and matched exactly and case-sensitively; a
     * name such as "diesel" finds nothing and get returns null.
     */
    public static final TreeMap FUEL_TYPE_BY_NAME = new TreeMap();

    static {
        FUEL_TYPE_BY_NAME.put("Diesel", FuelType.DIESEL);
        FUEL_TYPE_BY_NAME.put("Super E5", FuelType.SUPER95);
        FUEL_TYPE_BY_NAME.put("Super E10", FuelType.SUPER95E10);
        FUEL_TYPE_BY_NAME.put("Super Plus", FuelType.SUPER98);
        FUEL_TYPE_BY_NAME.put("LPG", FuelType.AUTOGASLPG);
    }

    public final long id;
    public String stationName;
    public String tenantName;
    public String phone;
    public String altPhone;
    public String email;
    public FuelWrapper openingHours;
    public List services;
    /**
     * Final and never null; getPaymentOptions returns this very list, so what callers add to it
     * stays with the station.
     */
    public final ArrayList paymentMethods = new ArrayList();

    public FuelCatalog(final double longitude, final double latitude, final long id, final String brand, final String postalCode,
                       final String city, final String street, final Set fuelTypes) {
        // The superclass takes the brand first and the longitude before the latitude, which is the
        // same coordinate order this constructor receives.
        super(brand, longitude, latitude, postalCode, city, street, fuelTypes);
        this.id = id;
    }

    /**
     * The number as given, without blanks; null for no number.
     */
    public static String formatPhone(final String number) {
        // Null or whitespace-only input gives null, not "".
        if (number == null || number.trim().isEmpty()) {
            return null;
        }
        // Trims the ends and collapses each run of whitespace to one space, for example " 01 234
        // 567 " becomes "01 234 567".
        return number.trim().replaceAll("\\s+", " ");
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public StationType getDataSource() {
        return GoSprintProvider.providerInfo;
    }

    @Override
    public String getLabel() {
        return this.stationName != null ? this.stationName : "";
    }

    @Override
    public String getOperator() {
        return this.tenantName != null ? this.tenantName : "";
    }

    @Override
    public String getPhone() {
        // Uses phone first, then altPhone, and only when both are null returns "".
        return this.phone != null ? this.phone : this.altPhone != null ? this.altPhone : "";
    }

    @Override
    public String getMail() {
        return this.email != null ? this.email : "";
    }

    @Override
    public FuelWrapper getOpeningHours() {
        return this.openingHours;
    }

    @Override
    public List getServices() {
        return this.services != null ? this.services : EMPTY_LIST;
    }

    @Override
    public List getPaymentOptions() {
        return this.paymentMethods;
    }
}
