package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class FuelStation2 implements ListHolder2
{
    public static final List EMPTY_LIST = Collections.EMPTY_LIST;
    public final EnumMap<FuelType2, FuelPrice> prices;
    public final String name;
    public final String street;
    public final String city;
    public final String postalCode;
    public final UnitSystem units;
    public final double latitude;
    public final double longitude;
    public final EnumSet<FuelType2> fuelTypes;
    
    public FuelStation2(final String name, final double latitude, final double longitude, final String street, final String city, final String postalCode, final Set<FuelType2> set) {
        this.prices = new EnumMap<FuelType2, FuelPrice>(FuelType2.class);
        this.name = name;
        this.street = street;
        this.city = city;
        this.postalCode = postalCode;
        this.units = UnitSystem.METRIC;
        this.latitude = latitude;
        this.longitude = longitude;
        EnumSet<FuelType2> fuelTypes;
        if (set != null && !set.isEmpty()) {
            fuelTypes = EnumSet.copyOf(set);
        }
        else {
            fuelTypes = EnumSet.noneOf(FuelType2.class);
        }
        this.fuelTypes = fuelTypes;
    }
    
    public static boolean hasText(final String s) {
        return s != null && !s.isEmpty();
    }
    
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
    
    public final synchronized EnumMap<FuelType2, FuelPrice> getPrices() {
        return this.prices;
    }
    
    public String getStreet() {
        return this.street;
    }
    
    public final boolean isAvailable(final FuelType2 fuelType2) {
        final FuelPrice price = this.getPrice(fuelType2);
        return price != null && price.enabled;
    }
    
    public final void putPrice(final FuelType2 fuelType2, final FuelPrice fuelPrice) {
        this.prices.put(fuelType2, fuelPrice);
    }
    
    public final FuelStation2 setLocation(final double n, final double n2) {
        GeoMath.distance(n2, n, this.latitude, this.longitude);
        this.units.getFactor();
        return this;
    }
    
    public final void putIfEnabled(final FuelPrice fuelPrice) {
        if (fuelPrice.enabled) {
            this.getPrices().put(fuelPrice.fuelType, fuelPrice);
        }
    }
    
    @Override
    public String getDescription() {
        return "";
    }
    
    @Override
    public final double getLatitude() {
        return this.latitude;
    }
    
    @Override
    public boolean hasDetails() {
        return false;
    }
    
    @Override
    public AmountField getAmountField() {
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
    public boolean isOpenNow() {
        return false;
    }
    
    @Override
    public final double getLongitude() {
        return this.longitude;
    }
    
    @Override
    public String getExternalId() {
        return null;
    }
    
    @Override
    public List getOpeningTimes() {
        return FuelStation2.EMPTY_LIST;
    }
    
    @Override
    public String getEmail() {
        return "";
    }
    
    @Override
    public String getNote() {
        return "";
    }
    
    @Override
    public Drawable getIcon() {
        return GasStation2Helper.getDrawable(AppContext.getInstance().getContext(), R.drawable.fuel_pump);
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
    public boolean isClosed() {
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
        final double distance = GeoMath.distance(this.latitude, this.longitude, n2, n);
        return this.units.getFactor() * distance / ((UnitPreferences) ((LazyRef) AppContext.getInstance().settings).get()).getUnit("distance").getFactor();
    }
    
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
    
    public final FuelPrice getPrice(final FuelType2 fuelType2) {
        final FuelPrice fuelPrice = this.getPrices().get(fuelType2);
        if (fuelPrice != null) {
            return fuelPrice;
        }
        return null;
    }
}
