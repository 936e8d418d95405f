package dalvorix;

import java.util.EnumSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the Circle K stations of a station search answer ({@code settings.station_results},
 * one object per station key). The repository does not name the fields of such an object; the
 * parser reads lat, lng, name, street, zip and city, the fuel names in "fuels" (FuelType names)
 * and the prices in "prices" (FuelType name to price), the format the stand-in server answers in.
 */
public final class StationFactory {
    private StationFactory() {
    }

    public static ListHolder2 parseStation(final String label, final ProviderInfo info, final String key, final JSONObject json) throws JSONException {
        final CircleKStation station = new CircleKStation(key, info, label, json.getDouble("lng"), json.getDouble("lat"),
                json.optString("zip", ""), json.optString("city", ""), json.optString("street", ""));
        station.title = json.optString("name", "");
        final JSONArray fuels = json.optJSONArray("fuels");
        if (fuels != null) {
            for (int i = 0; i < fuels.length(); i++) {
                try {
                    station.fuelTypes.add(FuelType.valueOf(fuels.getString(i)));
                } catch (Exception e) {
                    // a fuel this app does not know
                }
            }
        }
        final JSONObject prices = json.optJSONObject("prices");
        if (prices != null) {
            final Iterator<String> names = prices.keys();
            while (names.hasNext()) {
                final String name = names.next();
                try {
                    final FuelType type = FuelType.valueOf(name);
                    station.fuelTypes.add(type);
                    station.putPrice(type, new FuelPrice(type, prices.getDouble(name)));
                } catch (Exception e) {
                    // a fuel this app does not know
                }
            }
        }
        return station;
    }

    /** A Circle K station. */
    public static final class CircleKStation extends FuelStation2 {
        public final String key;
        public final long id;
        public final ProviderInfo info;
        public String title = "";

        public CircleKStation(final String key, final ProviderInfo info, final String brand, final double longitude, final double latitude,
                final String postalCode, final String city, final String street) {
            super(brand, longitude, latitude, postalCode, city, street, EnumSet.noneOf(FuelType.class));
            this.key = key;
            this.id = FuelStation2.hashToLong(key);
            this.info = info;
        }

        @Override
        public final String getAddress() {
            return this.title.isEmpty() ? super.getAddress() : this.title;
        }

        @Override
        public final String getIdString() {
            return this.key;
        }

        @Override
        public final StationType getDataSource() {
            return this.info;
        }

        @Override
        public final long getId() {
            return this.id;
        }
    }
}
