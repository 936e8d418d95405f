package dalvorix;

import java.util.EnumSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Q1 station, read from the answer of the station API ({@code api/tankstellen?nid=ID}, first
 * element). The repository does not name that answer's fields; the parser reads name, street,
 * zip, city and the prices in "prices" (FuelType name to price), the format the stand-in server
 * answers in. The position comes from the finder page.
 */
public final class Q1Station extends FuelStation2 {
    /** The fuel types Q1 stations sell. */
    public static final FuelType[] FUEL_TYPES = {
            FuelType.DIESEL, FuelType.SUPER95, FuelType.SUPER95E10, FuelType.SUPER98, FuelType.PREMIUMDIESEL,
            FuelType.LKWDIESEL, FuelType.AUTOGASLPG, FuelType.ADBLUE
    };

    public final long id;
    public final FuelType fuelType;
    public final double referenceLongitude;
    public final double referenceLatitude;
    public String title = "";

    public Q1Station(final long id, final double longitude, final double latitude, final String postalCode, final String city,
            final String street, final FuelType fuelType, final double referenceLongitude, final double referenceLatitude) {
        super("Q1", longitude, latitude, postalCode, city, street, EnumSet.noneOf(FuelType.class));
        this.id = id;
        this.fuelType = fuelType;
        this.referenceLongitude = referenceLongitude;
        this.referenceLatitude = referenceLatitude;
    }

    /**
     * @param latitude the station's latitude (from the finder page)
     * @param longitude the station's longitude
     * @param json the station's object
     * @param fuelType the fuel type asked for
     * @param referenceLongitude the search point's longitude
     * @param referenceLatitude the search point's latitude
     */
    public static Q1Station fromJson(final double latitude, final double longitude, final JSONObject json, final FuelType fuelType,
            final double referenceLongitude, final double referenceLatitude) throws JSONException {
        // Without "nid" the id is made from the position.
        final long id = json.has("nid") ? json.getLong("nid")
                : FuelStation2.hashToLong(latitude + "," + longitude);
        final Q1Station station = new Q1Station(id, longitude, latitude, json.optString("zip", ""),
                json.optString("city", ""), json.optString("street", ""), fuelType, referenceLongitude, referenceLatitude);
        station.title = json.optString("name", "");
        final JSONObject prices = json.optJSONObject("prices");
        if (prices != null) {
            final Iterator<String> names = prices.keys();
            while (names.hasNext()) {
                final String name = names.next();
                final FuelType type;
                try {
                    type = FuelType.valueOf(name);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                station.fuelTypes.add(type);
                station.putPrice(type, new FuelPrice(type, prices.getDouble(name)));
            }
        }
        return station;
    }

    public static Q1Station create(final double latitude, final double longitude, final JSONObject json, final FuelType fuelType,
            final double referenceLongitude, final double referenceLatitude) throws JSONException {
        return fromJson(latitude, longitude, json, fuelType, referenceLongitude, referenceLatitude);
    }

    /** Measures the station against the search point. */
    public void complete() {
        setLocation(this.referenceLongitude, this.referenceLatitude);
    }

    public boolean hasPrice(final FuelType type) {
        return getPrice(type) != null;
    }

    /** Completes the station; throws when it has no price for the fuel type asked for. */
    public void validate() throws Exception {
        complete();
        if (!hasPrice(this.fuelType)) {
            throw new Exception("no sprit price!");
        }
    }

    @Override
    public final String getAddress() {
        return this.title.isEmpty() ? super.getAddress() : this.title;
    }

    @Override
    public final StationType getDataSource() {
        return Q1FuelProvider.PROVIDER_INFO;
    }

    @Override
    public final long getId() {
        return this.id;
    }
}
