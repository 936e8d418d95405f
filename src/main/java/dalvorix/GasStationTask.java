package dalvorix;

import java.util.Collection;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 0: makes the Lukoil station of one entry of the station overview (GasStations[index]:
 * GasStationId, Latitude, Longitude, and where given Name, Address, City, ZipCode) and adds it to
 * the set. The repository does not name the overview's fields apart from GasStationId; these are
 * the ones the stand-in server answers with.
 */
public final class GasStationTask implements Callable {
    public final Collection stations;
    public final JSONArray overview;
    public final int index;
    public final int kind;

    public GasStationTask(final Collection stations, final JSONArray overview, final int index, final int kind) {
        this.stations = stations;
        this.overview = overview;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        final JSONObject entry = this.overview.getJSONObject(this.index);
        final LukoilStation station = new LukoilStation(entry.getLong("GasStationId"), entry.optString("Name", ""),
                entry.getDouble("Longitude"), entry.getDouble("Latitude"), entry.optString("ZipCode", ""),
                entry.optString("City", ""), entry.optString("Address", ""));
        this.stations.add(station);
        return station;
    }
}
