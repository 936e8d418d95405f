package dalvorix;

import java.io.IOException;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONObject;

/**
 * The requests to the Total station service (station search and one station's details). Its
 * address and request format are not in the repository, so each request fails with an
 * IOException that says so; the providers pass it on as their error.
 */
public final class TotalStationSearch {
    private TotalStationSearch() {
    }

    public static ConcurrentSkipListSet findStations(final FuelType type, final boolean openOnly, final double longitude,
            final double latitude, final double radiusKm, final Calculator provider, final boolean germanyOnly) throws IOException {
        throw new IOException("The address of the Total station service is unknown.");
    }

    public static JSONObject readJson(final String id) throws IOException {
        throw new IOException("The address of the Total station service is unknown.");
    }
}
