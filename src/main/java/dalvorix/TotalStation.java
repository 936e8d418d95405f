package dalvorix;

import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Total station, read from a POI of the Total station service (BrandName, ZipCode, City,
 * AddressPart1, Longitude, Latitude). The repository does not name the price fields; readPrices
 * reads "Prices", an array of {Name, Price} with Name a FuelType name.
 */
public final class TotalStation extends FuelStation2 {
    public final String idString;
    public final long id;
    public final FuelType fuelType;

    public TotalStation(final String idString, final String brandName, final FuelType fuelType, final double longitude, final double latitude,
            final String postalCode, final String city, final String street) {
        super(brandName, longitude, latitude, postalCode, city, street, EnumSet.noneOf(FuelType.class));
        this.idString = idString;
        this.id = FuelStation2.hashToLong(idString);
        this.fuelType = fuelType;
    }

    /** Reads the POI's prices into the station. */
    public void readPrices(final JSONObject poi) {
        final JSONArray prices = poi.optJSONArray("Prices");
        if (prices == null) {
            return;
        }
        for (int i = 0; i < prices.length(); i++) {
            final JSONObject entry = prices.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            final FuelType type;
            try {
                type = FuelType.valueOf(entry.optString("Name", ""));
            } catch (IllegalArgumentException e) {
                continue;
            }
            final double price = entry.optDouble("Price", -1);
            this.fuelTypes.add(type);
            if (price > 0) {
                putPrice(type, new FuelPrice(type, price));
            }
        }
    }

    public boolean hasFuelType(final FuelType type) {
        return this.fuelTypes.contains(type);
    }

    @Override
    public final String getIdString() {
        return this.idString;
    }

    @Override
    public final StationType getDataSource() {
        return TotalStationProvider.TOTAL_INFO;
    }

    @Override
    public final long getId() {
        return this.id;
    }
}
