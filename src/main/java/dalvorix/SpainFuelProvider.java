/*
 * Fetches Spanish fuel station prices from the geoportalgasolineras.es web service. computeSeries
 * posts a JSON search with a box around a point and the fuel's product id, then parses the
 * returned stations into a set. buildRecord fetches one station by id and collects a price for
 * each supported fuel it lists. It also turns the opening-hours text into weekday slots. Both
 * methods rethrow any throwable unchecked, and translateError wraps errors with the provider's
 * string resource and host label.
 */
package dalvorix;

import java.util.Comparator;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpainFuelProvider extends FuelProvider {

    public static final ProviderInfo SOURCE_INFO = ProviderInfo.create("MiICT", "https://geoportalgasolineras.es/geoportal-instalaciones/Inicio", null);

    /**
     * The region is cached after the first successful load by createDefault.
     */
    public Region2 provider;

    public SpainFuelProvider(final String provider) {
        super(provider);
    }

    @Override
    public final boolean isFlagged() {
        return true;
    }

    @Override
    public final synchronized Region2 createDefault() {
        // The method is synchronized, so concurrent callers load the region only once. If loading
        // throws, the exception is swallowed, null is returned and the next call tries again.
        try {
            if (this.provider == null) {
                this.provider = RegionPolygons.loadRegion("spain");
            }
        } catch (Exception ignored) {
        }
        return this.provider;
    }

    @Override
    public final Set createSet() {
        return SpainFuelCode.supported();
    }

    @Override
    public final ConcurrentSkipListSet computeSeries(final FuelType sprittype, final boolean sorted, final double lon, final double lat, final double radius) {
        try {
            final Comparator EMPTY_SERIES = StationSets.DEFAULT_ORDER;
            setRange(sprittype, sorted, lon, lat);
            // An unsupported fuel type returns an empty set without any request.
            if (! SpainFuelCode.supported().contains(sprittype)) return StationSets.newSet(EMPTY_SERIES);
            // One degree of latitude is taken as 111 km, so a 10 km radius gives about 0.09
            // degrees. The longitude span is computed separately because it depends on the
            // latitude.
            final double latDelta = radius / 111.0d;
            double lonDelta = GeoUtils2.kmToLongitudeDegrees(radius, lat);
            SpainFuelCode code = (SpainFuelCode) SpainFuelCode.codes.get(sprittype);
            // A fuel type without a code throws, and the catch below rethrows it.
            if (code == null) throw new NullPointerException("not found!");
            // The box sends x as longitude and y as latitude, each centre plus or minus its span.
            // Every other search filter is sent as empty or JSON null.
            JSONObject jobj = (new JSONObject())
                .put("calle", "")
                .put("codPostal", "")
                .put("conPlanesDescuento", false)
                .put("eessEconomicas", false)
                .put("horarioFinal", "")
                .put("horarioInicial", "")
                .put("idMunicipio", JSONObject.NULL)
                .put("idOperador", JSONObject.NULL)
                .put("idProducto", code.productId)
                .put("idProvincia", JSONObject.NULL)
                .put("idTipoDestinatario", JSONObject.NULL)
                .put("nombrePlan", "")
                .put("numero", "")
                .put("rotulo", "")
                .put("tipoEstacion", "EESS")
                .put("tipoServicio", JSONObject.NULL)
                .put("tipoVenta", JSONObject.NULL)
                .put("x0", lon - lonDelta)
                .put("x1", lon + lonDelta)
                .put("y0", lat - latDelta)
                .put("y1", lat + latDelta);
            HttpClient request = new HttpClient(AppContext.serviceUrl("https://geoportalgasolineras.es/geoportal/rest/busquedaEstacionesMapa"), 1);
            // The body is the JSON text indented by 2, and headers are added to the request's
            // header map before the POST runs.
            request.body = jobj.toString(2);
            LinkedHashMap headers = request.headers;
            request.addMultiValue("Accept", "application/json, text/plain, */*", headers);
            request.addMultiValue("Accept-Language", "de,en-US;q=0.7,en;q=0.3", headers);
            request.addMultiValue("Connection", "keep-alive", headers);
            request.addMultiValue("Content-Type", "application/json", headers);
            request.addMultiValue("DNT", "1", headers);
            request.addMultiValue("Host", "geoportalgasolineras.es", headers);
            request.addMultiValue("Origin", "https://geoportalgasolineras.es", headers);
            request.addMultiValue("Referer", "https://geoportalgasolineras.es/geoportal-instalaciones/Inicio", headers);
            request.addMultiValue("Sec-Fetch-Dest", "empty", headers);
            request.addMultiValue("Sec-Fetch-Mode", "cors", headers);
            request.addMultiValue("Sec-Fetch-Site", "same-origin", headers);
            String q = request.executePost();
            // A response without estaciones.listaEstaciones throws JSONException, which is
            // rethrown below.
            JSONArray arr = (new JSONObject(q))
                .getJSONObject("estaciones")
                .getJSONArray("listaEstaciones");
            if (arr.length() < 1)
                return StationSets.newSet(EMPTY_SERIES);
            ConcurrentSkipListSet result = StationSets.parseStations(arr, new StationMapper(this, sprittype, lat, lon));
            return sorted ? StationSets.openNow(result) : result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final Throwable translateError(final Throwable t) {
        return ProviderException.wrap(R.string.spain, "geoportalgasolineras.es", t);
    }

    @Override
    public final ListHolder2 buildRecord(PriceRequest filter, FuelType sprittype, double lat, double lon) throws JSONException {
        try {
            // The station id from the filter is placed in the URL path.
            String u = AppContext.serviceUrl("https://geoportalgasolineras.es/geoportal/rest/" + filter.getIdString() + "/busquedaEstacionPrecio");
            HttpClient request = new HttpClient(u, 0);
            LinkedHashMap headers = request.headers;
            request.addMultiValue("Accept", "application/json, text/plain, */*", headers);
            request.addMultiValue("Host", "geoportalgasolineras.es", headers);
            request.addMultiValue("Referer", "https://geoportalgasolineras.es/geoportal-instalaciones/Inicio", headers);
            JSONObject jobj = new JSONObject(request.executeGet());
            final String name = jobj.getString("rotulo").trim();
            final String postalCode = jobj.optString("codPostal").trim();
            final String placeName = jobj.optString("localidad").trim();
            final String street = jobj.optString("direccion").trim();
            final double y = jobj.getDouble("coordenadaY");
            final double x = jobj.getDouble("coordenadaX");
            GeoUtils2.distance(x, y, lon, lat);
            EnumMap<FuelType, FuelPrice> m = new EnumMap<FuelType, FuelPrice>(FuelType.class);
            for (FuelType spirit : (Iterable<FuelType>) SpainFuelCode.supported()) {
                SpainFuelCode code = (SpainFuelCode) SpainFuelCode.codes.get(spirit);
                if (code == null) throw new NullPointerException("not found!");
                // A missing price returns the -999.9 default. The !(d > -999) test also skips NaN,
                // because NaN compares false.
                double d = jobj.optDouble(code.priceKey, -999.9d);
                if (!(d > -999d)) continue;
                FuelPrice fpt = new FuelPrice2(spirit, d);
                fpt.currency = "\u20ac";
                m.put(spirit, fpt);
            }
            // A station with no price for the requested fuel is rejected instead of returned
            // without it.
            if (! m.containsKey(sprittype)) throw new Exception("sprittype not found!");
            // The brand is the first space-separated word of the trimmed name, so "REPSOL
            // ESTACION" gives "REPSOL".
            final String brand = name.split(" ")[0];
            MetricUnit st = new MetricUnit(x, y
                , jobj.getLong("eessId")
                , brand
                , postalCode
                , placeName
                , street
                , m.keySet());
            st.getPrices().putAll(m);
            String horario = jobj.optString("horario", "");
            FuelWrapper wrp = null;
            // Parts are separated by ';'. Each part yields a list of time ranges and a weekday
            // index range. A range of 0 to 4 adds every time range for Weekday.values()[0] through
            // [4].
            if (! horario.isEmpty()) {
                try {
                    wrp = new FuelWrapper(8);
                    String[] parts = horario.split(";");
                    // A part containing "24H" gets 00:00–24:00 instead of its own times.
                    for (String part : parts) {
                        String q = part.trim();
                        boolean alles24h = q.contains("24H");
                        ArrayList<TimeOfDay[]> times;
                        if (alles24h)
                        {
                            times = new ArrayList<TimeOfDay[]>();
                            times.add(new TimeOfDay[] {new TimeOfDay(0,0), new TimeOfDay(24,0)});
                        } else {
                            times = MetricUnit.parseConversions(q);
                        }
                        int s1;
                        int s2 = -1;
                        try {
                            int[] unit = MetricUnit.parseUnitPair(q);
                            s1 = unit[0];
                            try {
                                // If the pair has no second value, s2 stays -1, so the day loop
                                // below adds nothing for this part.
                                s2 = unit[1];
                            } catch (Exception ignored) {
                            }
                        } catch (Exception ignored) {
                            s1 = -1;
                        }
                        // A part whose day range cannot be parsed is skipped.
                        if (s1 < 0) continue;
                        for (int z = s1; z <= s2; z++) {
                            for (TimeOfDay[] time : times) {
                                wrp.addEntry(new FuelSlot(Weekday.values()[z], time[0], time[1]));
                            }
                        }
                    }
                    // With no entries, or with any parsing exception, the station is still
                    // returned but without opening hours.
                    if (wrp.allEmpty()) wrp = null;
                } catch (Exception ex) {
                    wrp = null;
                }
            }
            st.metadata = wrp;
            // The label keeps the full trimmed name, while the brand holds only its first word.
            st.label = name;
            return st;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final boolean isPrimary() {
        return true;
    }

    @Override
    public final Set getSet() {
        return SpainFuelCode.supported();
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast erases to Throwable, so checked exceptions pass through without a throws
        // clause. The RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
