/*
 * Builds a fuel station from one JSON record and exposes its data source, opening hours, icon and
 * id. fromJson reads the id, name, coordinates and address, then turns the numeric fuel flags into
 * fuelTypes. It rejects a record that lacks the requested fuel type by throwing. Last, it fills
 * openingHours from per-weekday "VonBis" strings through parseOpeningHours. Parse failures in the
 * opening hours are swallowed, while a missing id or coordinate escapes as an unchecked
 * JSONException.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class GasStation extends FuelStation2 {

    public static final FuelType[] FUEL_TYPES = {FuelType.DIESEL, FuelType.SUPER95, FuelType.SUPER98,
            FuelType.AUTOGASLPG, FuelType.ERDGASCNG};
    /**
     * Must follow Weekday.values() order, since parseOpeningHours pairs them by index. Each name
     * prefixes a JSON key, e.g. "Montag.VonBis".
     */
    public static final String[] WEEKDAYS = new String[]{
        "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sonntag"
    };

    /**
     * Stays null unless parseOpeningHours finds at least one non-empty day.
     */
    public FuelWrapper openingHours = null;

    /**
     * Station ID
     */
    public final long id;

    public GasStation(double x, double y, long id, String name, String postCode, String place, String address) {
        super(name, x, y, postCode, place, address, EnumSet.noneOf(FuelType.class));
        this.id = id;
    }

    public static GasStation fromJson(double eigeneStationLat, double eigeneStationLon, FuelType typ, JSONObject jsonObject) {
        try {
            final long id = jsonObject.getLong("ID");
            final String name = jsonObject.optString("Name", "Avia");
            final double x = jsonObject.getDouble("GEO.X");
            final double y = jsonObject.getDouble("GEO.Y");
            MiscUtils.distance(eigeneStationLat, eigeneStationLon, x, y);
            final String postCode = jsonObject.optString("PLZ", "");
            final String place = jsonObject.optString("Ort", "");
            // Joined with a space and then trimmed, so a missing street or number leaves no stray
            // blank; "Hauptstr" with no number gives "Hauptstr".
            final String address
                    = (jsonObject.optString("Strasse", "")
                    + " " + jsonObject.optString("StrasseNummer")).trim();

            final GasStation station = new GasStation(x, y, id, name, postCode, place, address);
            // A fuel counts only when its flag is a positive integer; a missing key defaults to 0
            // and is skipped.
            if (jsonObject.optInt("BF-95", 0) > 0)
                station.fuelTypes.add(FuelType.SUPER95);
            if (jsonObject.optInt("SP-98", 0) > 0)
                station.fuelTypes.add(FuelType.SUPER98);
            if (jsonObject.optInt("Diesel", 0) > 0)
                station.fuelTypes.add(FuelType.DIESEL);
            if (jsonObject.optInt("LPG", 0) > 0)
                station.fuelTypes.add(FuelType.AUTOGASLPG);
            if (jsonObject.optInt("Erdgas", 0) > 0)
                station.fuelTypes.add(FuelType.ERDGASCNG);
            // `throw null` raises a NullPointerException, which the JSONException handler does not
            // catch, so the caller sees it for every station without the requested fuel.
            if (!station.fuelTypes.contains(typ))
                throw null;

            try {
                station.parseOpeningHours(jsonObject);
            } catch (Exception e) {
                // opening hours are ignored when they cannot be parsed
            }
            return station;
        } catch (JSONException e) {
            // getLong and getDouble throw JSONException when ID, GEO.X or GEO.Y is missing; it is
            // rethrown unchanged but undeclared.
            throw sneakyThrow(e);
        }
    }

    public final void parseOpeningHours(JSONObject jsonObject) {
        final FuelWrapper h = new FuelWrapper(8);
        for (int day = 0; day < Weekday.values().length; ++day) {
            final String dayName = WEEKDAYS[day];
            final String name = dayName + ".VonBis";
            // Yields null when the day's key is absent.
            final String str = jsonObject.optString(name, null);
            if (name != null) {
                // Only the first two parsed times are used, as start and end of that day's slot;
                // days with fewer are left out.
                final ArrayList times = StationSets.parseTimes(str);
                if (times.size() >= 2) {
                    h.addEntry(new FuelSlot(Weekday.values()[day],
                            (TimeOfDay) times.get(0),
                            (TimeOfDay) times.get(1)));
                }
            }
        }
        // A fully empty table leaves any earlier openingHours value in place.
        if (!h.allEmpty()) {
            openingHours = h;
        }
    }

    @Override
    public final StationType getDataSource() {
        return AviaStationProvider.AVIA_SOURCE;
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        return openingHours;
    }

    @Override
    public final Drawable getIcon() {
        return DrawableUtils.getDrawable(AppContext.getInstance().getContext(), R.drawable.logo_avia);
    }

    @Override
    public final long getId() {
        return id;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // erasure turns the cast into a no-op; the original exception object is thrown.
        throw (T) thrown;
    }
}
