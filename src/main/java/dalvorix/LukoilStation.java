/*
 * Holds one Lukoil station. The constructor sets its id, title, position and address, and the
 * contact, operator, hours, service, payment and price fields are filled in afterwards through
 * public fields. The getters turn missing values into fallbacks.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.TreeMap;

/**
 * A Lukoil (USA) station: made from an entry of the station overview (GetSearchObjects) and
 * filled in by FuelStationFetcher from the station details (GetObjects).
 */
public final class LukoilStation extends FuelStation2 {
    public static final ProviderInfo PROVIDER_INFO = ProviderInfo.create("Lukoil", "https://lukoilamericas.com", null);
    /**
     * Lukoil fuel ids with a known fuel type; the fetcher's fallback covers the ids missing here.
     */
    public static final TreeMap<Integer, FuelType> FUEL_TYPE_TABLE = new TreeMap<>();

    public final long id;
    public String title;
    public String phone;
    public String fax;
    public String email;
    public String manager;
    public FuelWrapper openingHours;
    public ArrayList<String> services;
    public ArrayList<String> paymentTypes;
    public FuelPrice selectedPrice;

    public LukoilStation(final long id, final String title, final double longitude, final double latitude, final String postalCode,
            final String city, final String street) {
        // The station starts with an empty set of fuel types.
        super("Lukoil", longitude, latitude, postalCode, city, street, EnumSet.noneOf(FuelType.class));
        this.id = id;
        this.title = title;
    }

    public void setSelectedPrice(final FuelPrice price) {
        this.selectedPrice = price;
    }

    @Override
    public final String getAddress() {
        // A non-empty title is shown as the address; a null or empty title falls back to the
        // inherited address.
        return this.title == null || this.title.isEmpty() ? super.getAddress() : this.title;
    }

    @Override
    public final String getPhone() {
        return this.phone;
    }

    @Override
    public final String getFax() {
        return this.fax;
    }

    @Override
    public final String getMail() {
        return this.email;
    }

    @Override
    public final String getOperator() {
        // A missing manager gives an empty string, not null.
        return this.manager != null ? this.manager : "";
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        return this.openingHours;
    }

    @Override
    public final List getServices() {
        // A null services list is reported as the shared FuelStation2.EMPTY_LIST. Getters for
        // payment options do the same.
        return this.services != null ? this.services : FuelStation2.EMPTY_LIST;
    }

    @Override
    public final List getPaymentOptions() {
        return this.paymentTypes != null ? this.paymentTypes : FuelStation2.EMPTY_LIST;
    }

    @Override
    public final StationType getDataSource() {
        return PROVIDER_INFO;
    }

    @Override
    public final long getId() {
        return this.id;
    }
}
