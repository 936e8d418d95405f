/*
 * Abstract base for a fuel station that holds its name, address parts, coordinates, the fuel types
 * it offers and a map of prices per fuel type. It answers the ListHolder2 queries with empty
 * strings, empty lists, false or null for details that subclasses may override. Price lookups go
 * through getPrices and getPrice and address text through formatAddress. Ids come from getId and
 * getDataSource, which this class does not implement.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FuelStation2 implements ListHolder2
{
    public static final List EMPTY_LIST = Collections.EMPTY_LIST;
    /**
     * EnumMap keeps entries in FuelType declaration order and rejects null keys.
     */
    public final EnumMap<FuelType, FuelPrice> prices;
    public final String name;
    public final String street;
    public final String city;
    public final String postalCode;
    public final DistanceUnit units;
    public final double latitude;
    public final double longitude;
    public final EnumSet<FuelType> fuelTypes;
    /** The name of the provider that found the station (its key in the provider registry). */
    public String namespace = null;
    
    /**
     * Longitude comes before latitude in the parameter list; the distance unit is always metric.
     */
    public FuelStation2(final String name, final double longitude, final double latitude, final String postalCode, final String city, final String street, final Set<FuelType> set) {
        this.prices = new EnumMap<FuelType, FuelPrice>(FuelType.class);
        this.name = name;
        this.street = street;
        this.city = city;
        this.postalCode = postalCode;
        this.units = DistanceUnit.METRIC;
        this.latitude = latitude;
        this.longitude = longitude;
        EnumSet<FuelType> fuelTypes;
        // EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not an
        // EnumSet, so null and empty sets get noneOf instead.
        if (set != null && !set.isEmpty()) {
            fuelTypes = EnumSet.copyOf(set);
        }
        else {
            fuelTypes = EnumSet.noneOf(FuelType.class);
        }
        this.fuelTypes = fuelTypes;
    }
    
    public static boolean hasText(final String s) {
        return s != null && !s.isEmpty();
    }
    
    /**
     * A numeric string is its own id, so "12345" gives 12345; any other text gives the bitwise
     * complement of the checksum of its bytes in the default charset. A null string fails parsing
     * and then throws NullPointerException from getBytes.
     */
    public static long hashToLong(final String s) {
        try {
            return Long.parseLong(s);
        }
        catch (final Exception ex) {
            // Not a number: derive the id from a checksum of the text
            final ChecksumBuilder checksum = new ChecksumBuilder();
            checksum.update(s.getBytes());
            return ~checksum.value;
        }
    }
    
    public final synchronized EnumMap<FuelType, FuelPrice> getPrices() {
        return this.prices;
    }
    
    public String getStreet() {
        return this.street;
    }
    
    /**
     * False both for a missing price and for one that is present but disabled.
     */
    public final boolean isAvailable(final FuelType fuelType2) {
        final FuelPrice price = this.getPrice(fuelType2);
        return price != null && price.enabled;
    }
    
    public final void putPrice(final FuelType fuelType2, final FuelPrice fuelPrice) {
        this.prices.put(fuelType2, fuelPrice);
    }
    
    public final FuelStation2 setLocation(final double n, final double n2) {
        StationSets.distanceKm(n, n2, this.longitude, this.latitude);
        this.units.getFactor();
        return this;
    }
    
    /**
     * A disabled price is ignored, so an earlier entry for its fuel type stays in place.
     */
    public final void putIfEnabled(final FuelPrice fuelPrice) {
        if (fuelPrice.enabled) {
            this.getPrices().put(fuelPrice.fuelType, fuelPrice);
        }
    }
    
    @Override
    public String getServiceText() {
        return "";
    }
    
    @Override
    public final double getLatitude() {
        return this.latitude;
    }
    
    @Override
    public boolean isService() {
        return false;
    }
    
    @Override
    public FuelWrapper getOpeningHours() {
        return null;
    }
    
    @Override
    public ListHolder2 getStation() {
        return this;
    }
    
    @Override
    public String getOperator() {
        return "";
    }
    
    @Override
    public String getUrl() {
        return "";
    }
    
    @Override
    public String getPhone() {
        return "";
    }
    
    @Override
    public boolean isSelfService() {
        return false;
    }
    
    @Override
    public final double getLongitude() {
        return this.longitude;
    }
    
    @Override
    public String getIdString() {
        return Long.toString(this.getId());
    }

    @Override
    public String getSourceId() {
        final StationType source = this.getDataSource();
        // With no data source the id is the empty string.
        return source != null ? String.valueOf(source.getName()) : "";
    }

    @Override
    public String getNamespace() {
        // An explicit namespace wins over the data source name.
        return this.namespace != null ? this.namespace : this.getSourceId();
    }

    @Override
    public String getLabel() {
        return this.name != null ? this.name : "";
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getAddress() {
        return this.formatAddress(false);
    }
    
    @Override
    public List getPaymentOptions() {
        return FuelStation2.EMPTY_LIST;
    }
    
    @Override
    public String getMail() {
        return "";
    }
    
    @Override
    public String getFax() {
        return "";
    }
    
    @Override
    public Drawable getIcon() {
        // The drawable is loaded from the application context on every call.
        return DrawableUtils.getDrawable(AppContext.getInstance().getContext(), R.drawable.fuel_pump);
    }
    
    @Override
    public String getCountry() {
        return "";
    }
    
    @Override
    public List getServices() {
        return FuelStation2.EMPTY_LIST;
    }
    
    @Override
    public boolean isAutomat() {
        return false;
    }
    
    @Override
    public String getRegion() {
        return "";
    }
    
    public String getPostalCode() {
        return this.postalCode;
    }
    
    public String getCity() {
        return this.city;
    }
    
    public final double distanceTo(final double n, final double n2) {
        // The distanceKm result is scaled by the unit factor; units are fixed to metric by the
        // constructor.
        final double distance = StationSets.distanceKm(this.longitude, this.latitude, n, n2);
        return this.units.getFactor() * distance;
    }
    
    /**
     * Without the flag, postal code "1010", street "Main 1" and city "Vienna" give "1010, Main 1
     * Vienna"; with only postal code and city it is "1010, Vienna", and with no parts it is empty.
     * A separator follows the postal code only when a street or city comes after it.
     */
    public final String formatAddress(final boolean b) {
        final StringBuilder sb = new StringBuilder();
        boolean b2 = false;
        if (hasText(this.getPostalCode())) {
            sb.append(this.getPostalCode());
            if (hasText(this.getStreet()) || hasText(this.getCity())) {
                String s;
                if (b) {
                    s = String.format("");
                }
                else {
                    s = ",";
                }
                sb.append(s);
            }
        }
        if (hasText(this.getStreet())) {
            if (!b && sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(this.getStreet());
            b2 = true;
        }
        if (hasText(this.getCity())) {
            if ((!b && sb.length() > 0) || b2) {
                sb.append(' ');
            }
            sb.append(this.getCity());
        }
        return sb.toString();
    }
    
    /**
     * The product of the first fuel priced at this station, null without prices.
     */
    public final Map.Entry getDefaultProduct() {
        // EnumMap iterates by FuelType ordinal, so the first price found belongs to the lowest
        // fuel type present.
        for (final FuelPrice price : this.getPrices().values()) {
            if (price != null) {
                return price.getProduct();
            }
        }
        return null;
    }

    public final FuelPrice getPrice(final FuelType fuelType2) {
        final FuelPrice fuelPrice = this.getPrices().get(fuelType2);
        if (fuelPrice != null) {
            return fuelPrice;
        }
        // Null for fuel types with no entry.
        return null;
    }
}
