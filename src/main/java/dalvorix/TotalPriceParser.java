/*
 * Builds a TotalStation from the first entry of the response's "Pois" array, then reads its
 * prices. A missing brand or coordinate throws JSONException, while a missing zip code, city or
 * address becomes an empty string.
 */
package dalvorix;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a Total station from the answer of the Total station service (its first POI). */
public final class TotalPriceParser {
    private TotalPriceParser() {
    }

    public static TotalStation parseStation(final String id, final JSONObject response, final FuelType fuelType, final double longitude,
            final double latitude, final boolean strict) throws JSONException {
        // An empty or missing "Pois" array throws JSONException here.
        final JSONObject poi = response.getJSONArray("Pois").getJSONObject(0);
        final TotalStation station = new TotalStation(id, poi.getString("BrandName"), fuelType, poi.getDouble("Longitude"),
                poi.getDouble("Latitude"), poi.optString("ZipCode", ""), poi.optString("City", ""), poi.optString("AddressPart1", ""));
        station.readPrices(poi);
        // In strict mode the station must list the requested fuel type. readPrices adds every type
        // it can parse, even one without a positive price, so a listed type with no price still
        // passes.
        if (strict && !station.hasFuelType(fuelType)) {
            throw new JSONException("sprit type not found!");
        }
        return station;
    }
}
