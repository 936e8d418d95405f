/*
 * Turns one station object of a price service's JSON list into an OilStation. id, lat and lng are
 * required, and getLong or getDouble throws JSONException if one is missing. The text fields
 * default to "". Each "fuels" entry is mapped through the code table, and any code the table does
 * not map is dropped. Finally the station is measured against the search point held by this
 * object.
 */
package dalvorix;

import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one station of the OIL! station list. The repository names only the fuel codes
 * ({@link FuelTypes2#typesByCode}); the parser reads id, name, street, zip, city, lat, lng and
 * "fuels", an array of {code, price}, the format the stand-in server answers in. Each station is
 * measured against the search point.
 */
public final class StationComparator2 implements ErrorHandler {
    /**
     * One shared instance, returned by every parsed station as its data source.
     */
    public static final ProviderInfo PROVIDER_INFO = ProviderInfo.create("OIL!", "https://www.oil-tankstellen.de", null);

    public final FuelType fuelType;
    public final double longitude;
    public final double latitude;

    public StationComparator2(final FuelType fuelType, final double longitude, final double latitude) {
        this.fuelType = fuelType;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public Object parse(final JSONObject json) throws JSONException {
        // Longitude comes before latitude in the constructor, so "lng" is read before "lat".
        final OilStation station = new OilStation(json.getLong("id"), json.optString("name", ""), json.getDouble("lng"),
                json.getDouble("lat"), json.optString("zip", ""), json.optString("city", ""), json.optString("street", ""));
        final JSONArray fuels = json.optJSONArray("fuels");
        if (fuels != null) {
            for (int i = 0; i < fuels.length(); i++) {
                final JSONObject fuel = fuels.getJSONObject(i);
                // A missing code reads as -1. A code the table does not map gives null, and that
                // entry is skipped.
                final FuelType type = (FuelType) FuelTypes2.typesByCode.get(fuel.optInt("code", -1));
                if (type == null) {
                    continue;
                }
                station.fuelTypes.add(type);
                // A missing or non-positive price, e.g. 0, still lists the fuel but stores no
                // price for it.
                final double price = fuel.optDouble("price", -1);
                if (price > 0) {
                    station.putPrice(type, new FuelPrice(type, price));
                }
            }
        }
        // Uses the search point given to this parser, not the station's own coordinates.
        station.setLocation(this.longitude, this.latitude);
        return station;
    }

    /** An OIL! station. */
    public static final class OilStation extends FuelStation2 {
        public final long id;
        public final String title;

        public OilStation(final long id, final String title, final double longitude, final double latitude, final String postalCode,
                final String city, final String street) {
            // Starts with no fuel types; parse adds them after construction.
            super("OIL!", longitude, latitude, postalCode, city, street, EnumSet.noneOf(FuelType.class));
            this.id = id;
            this.title = title;
        }

        @Override
        public final String getAddress() {
            // Shows the station name when the JSON had one, otherwise the base class address.
            return this.title.isEmpty() ? super.getAddress() : this.title;
        }

        @Override
        public final StationType getDataSource() {
            return PROVIDER_INFO;
        }

        /**
         * The numeric id read from the JSON "id" field.
         */
        @Override
        public final long getId() {
            return this.id;
        }
    }
}
