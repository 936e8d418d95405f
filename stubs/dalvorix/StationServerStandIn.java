/*
 * Answers from a station list read once at construction, so prices and positions never change
 * between requests, unlike the live services. Each request is matched by path prefix in the order
 * written, unknown paths get 404, and any exception while building an answer becomes a 500 whose
 * body is the exception's text.
 */
package dalvorix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the fuel price services, which can't be had here: a small local HTTP server (for
 * development and tests on the JVM) answering the requests of the providers for Germany
 * (Tankerkoenig), Spain (geoportalgasolineras.es), France (prix-carburants.gouv.fr), Austria
 * (e-control), BP (bpretaillocator), Go-Sprint, MOL, Q1, OIL!, Classic, Circle K, Lukoil, INA and Avia CH in the format each parser reads. The answers are computed from one station
 * data file (stubs/station-data.json: per station its service, position, brand, address and prices
 * per FuelType name), filtered by the request's area or radius and fuel type. The path of a
 * request is the real address without "https://", so "https://host/path" is asked as
 * "base/host/path"; {@link #pointAppAt()} sets the setting "stations.server" that makes the
 * providers do so.
 */
public final class StationServerStandIn {
    public static final String DEFAULT_DATA = "stubs/station-data.json";

    public final List<JSONObject> stations = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();
    public HttpServer server;
    public String base;

    public StationServerStandIn(final File data) throws IOException, JSONException {
        final JSONArray array = new JSONArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < array.length(); i++) {
            stations.add(array.getJSONObject(i));
        }
    }

    /** Reads {@link #DEFAULT_DATA} below the working directory. */
    public StationServerStandIn() throws IOException, JSONException {
        this(new File(DEFAULT_DATA));
    }

    public String start() throws IOException {
        // Port 0 lets the system pick a free loopback port, so base stays null until start has run
        // and pointAppAt only works after it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Points the providers' requests at this server. */
    public void pointAppAt() {
        ((ConcurrentSkipListMap) AppContext.getInstance().settings).put("stations.server", base);
        ((ConcurrentSkipListMap) AppContext.getInstance().keys).put("tk.key", "stand-in");
    }

    /** Lets the providers use the real services again. */
    public void release() {
        ((ConcurrentSkipListMap) AppContext.getInstance().settings).remove("stations.server");
    }

    private void handle(final HttpExchange ex) throws IOException {
        final String path = ex.getRequestURI().getRawPath();
        final Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        final String body = readAll(ex.getRequestBody());
        synchronized (requests) {
            requests.add(ex.getRequestMethod() + " " + path);
        }
        try {
            // Prefix order matters: the BP nearest_to test must come before the shorter BP
            // locations prefix, or the search would be taken for a station lookup.
            if (path.startsWith("/creativecommons.tankerkoenig.de/api/v4/stations/search")) {
                final double lat = Double.parseDouble(query.get("lat"));
                final double lng = Double.parseDouble(query.get("lng"));
                // Radius comes from the query key "" and defaults to 5.0 km when that key is
                // absent, e.g. no key gives every germany station within 5 km.
                final double radius = query.containsKey("") ? Double.parseDouble(query.get("")) : 5.0;
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "germany") && distance(s, lng, lat) <= radius) list.put(tankerkoenig(s, lng, lat));
                }
                send(ex, 200, "application/json", new JSONObject().put("ok", true).put("stations", list).toString());
            } else if (path.startsWith("/creativecommons.tankerkoenig.de/api/v4/stations/ids")) {
                final double lat = Double.parseDouble(query.get("lat"));
                final double lng = Double.parseDouble(query.get("lng"));
                final JSONArray list = new JSONArray();
                for (final String id : query.getOrDefault("ids", "").split(",")) {
                    final JSONObject s = byId(id);
                    if (s != null && isService(s, "germany")) list.put(tankerkoenig(s, lng, lat));
                }
                send(ex, 200, "application/json", new JSONObject().put("ok", true).put("stations", list).toString());
            } else if (path.startsWith("/geoportalgasolineras.es/geoportal/rest/busquedaEstacionesMapa")) {
                final JSONObject request = new JSONObject(body);
                final FuelType fuelType = spainFuel(request.getInt("idProducto"));
                final double x0 = request.getDouble("x0"), x1 = request.getDouble("x1");
                final double y0 = request.getDouble("y0"), y1 = request.getDouble("y1");
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    final double lon = s.getDouble("lon"), lat = s.getDouble("lat");
                    if (isService(s, "spain") && fuelType != null && hasPrice(s, fuelType)
                            && lon >= x0 && lon <= x1 && lat >= y0 && lat <= y1) {
                        list.put(new JSONObject().put("estacion", spainStation(s)).put("precio", price(s, fuelType)));
                    }
                }
                send(ex, 200, "application/json", new JSONObject().put("estaciones", new JSONObject().put("listaEstaciones", list)).toString());
            } else if (path.startsWith("/geoportalgasolineras.es/geoportal/rest/") && path.endsWith("/busquedaEstacionPrecio")) {
                // Cuts the id out of the middle of the path, e.g.
                // "/geoportalgasolineras.es/geoportal/rest/42/busquedaEstacionPrecio" gives "42".
                final String id = path.substring("/geoportalgasolineras.es/geoportal/rest/".length(), path.length() - "/busquedaEstacionPrecio".length());
                final JSONObject s = serviceStation(ex, id, "spain");
                if (s == null) return;
                final JSONObject answer = spainStation(s).put("eessId", s.getLong("number")).put("horario", "L-D: 24H");
                for (final Object type : SpainFuelCode.codes.keySet()) {
                    if (hasPrice(s, (FuelType) type)) answer.put(((SpainFuelCode) SpainFuelCode.codes.get(type)).priceKey, price(s, (FuelType) type));
                }
                send(ex, 200, "application/json", answer.toString());
            } else if (path.startsWith("/www.prix-carburants.gouv.fr/map/recupererQueryPdvs")) {
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "france")) {
                        // the id key of the real answer is not known; the parser reads the key ""
                        list.put(new JSONObject().put("", s.getLong("number"))
                                .put("coordLongitude", s.getDouble("lon")).put("coordLatitude", s.getDouble("lat")));
                    }
                }
                send(ex, 200, "application/json", list.toString());
            } else if (path.startsWith("/www.prix-carburants.gouv.fr/map/recuperer_infos_pdv/")) {
                final JSONObject s = serviceStation(ex, path.substring(path.lastIndexOf('/') + 1), "france");
                if (s == null) return;
                send(ex, 200, "text/html; charset=utf-8", franceHtml(s));
            } else if (path.startsWith("/api.e-control.at/sprit/1.0/search/gas-stations/by-address")) {
                final double lat = Double.parseDouble(query.get("latitude"));
                final double lng = Double.parseDouble(query.get("longitude"));
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    // The search radius is fixed at 10 km here and no radius is read from the
                    // request; BP below uses a fixed 50 km the same way.
                    if (isService(s, "austria") && distance(s, lng, lat) <= 10.0) list.put(austria(s, lng, lat));
                }
                send(ex, 200, "application/json", list.toString());
            } else if (path.startsWith("/bpretaillocator.geoapp.me/api/v1/locations/nearest_to")) {
                final double lat = Double.parseDouble(query.get("lat"));
                final double lng = Double.parseDouble(query.get("lng"));
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "bp") && distance(s, lng, lat) <= 50.0) list.put(bp(s));
                }
                send(ex, 200, "application/json", list.toString());
            } else if (path.startsWith("/bpretaillocator.geoapp.me/api/v1/locations/")) {
                final JSONObject s = serviceStation(ex, path.substring(path.lastIndexOf('/') + 1), "bp");
                if (s == null) return;
                final JSONObject prices = new JSONObject();
                for (final FuelType type : FuelType.values()) {
                    final String name = alias(BpStation.displayNames, type);
                    if (name != null && hasPrice(s, type)) {
                        prices.put(name, String.format(Locale.GERMANY, "%.3f \u20ac/l", price(s, type)));
                    }
                }
                // Every price answer carries the same fixed update time rather than when the price
                // last changed; the Tankerkoenig, Go-Sprint and Classic answers do likewise.
                send(ex, 200, "application/json", bp(s).put("fuel_pricing",
                        new JSONObject().put("last_update", "05.01.2026 08:00").put("prices", prices)).toString());
            } else if (path.startsWith("/go-sprint.de/api/v2/stations")) {
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "gosprint")) list.put(goSprint(s));
                }
                send(ex, 200, "application/json", list.toString());
            } else if (path.startsWith("/tankstellenfinder.molaustria.at/api.php")) {
                final JSONObject input = new JSONObject(body).getJSONObject("input");
                final double lat = input.getDouble("lat"), lng = input.getDouble("lng");
                final double radius = input.getDouble("radius");
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "mol") && distance(s, lng, lat) <= radius) list.put(mol(s));
                }
                send(ex, 200, "application/json", list.toString());
            } else if (path.startsWith("/www.q1.eu/de/tankstellen/tankstellenfinder")) {
                final StringBuilder html = new StringBuilder("<html><body><div class=\"stations\">\n");
                for (final JSONObject s : stations) {
                    if (isService(s, "q1")) {
                        html.append("<div class=\"station\" data-id=\"").append(s.getLong("number")).append("\" data-lat=\"")
                                .append(s.getDouble("lat")).append("\" data-lng=\"").append(s.getDouble("lon")).append("\"></div>\n");
                    }
                }
                send(ex, 200, "text/html; charset=utf-8", html.append("</div></body></html>\n").toString());
            } else if (path.startsWith("/www.q1.eu/de/api/tankstellen")) {
                final JSONObject s = byNumber(query.getOrDefault("nid", ""));
                if (s == null || !isService(s, "q1")) {
                    send(ex, 200, "application/json", "[]");
                    return;
                }
                send(ex, 200, "application/json", new JSONArray().put(plain(s).put("nid", s.getLong("number"))).toString());
            } else if (path.startsWith("/www.oil-tankstellen.de/index.php")) {
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "oil")) {
                        final JSONArray fuels = new JSONArray();
                        for (final Object code : FuelTypes2.typesByCode.keySet()) {
                            final FuelType type = (FuelType) FuelTypes2.typesByCode.get(code);
                            if (hasPrice(s, type)) fuels.put(new JSONObject().put("code", code).put("price", price(s, type)));
                        }
                        list.put(new JSONObject().put("id", s.getLong("number")).put("name", s.getString("name"))
                                .put("street", s.getString("street")).put("zip", s.getString("postalCode")).put("city", s.getString("city"))
                                .put("lat", s.getDouble("lat")).put("lng", s.getDouble("lon")).put("fuels", fuels));
                    }
                }
                send(ex, 200, "application/json", list.toString());
            } else if (path.startsWith("/www.circlek.")) {
                final String host = path.substring(1, path.indexOf('/', 1));
                final String country = host.endsWith(".pl") ? "poland" : host.endsWith(".dk") ? "denmark"
                        : host.endsWith(".se") ? "sweden" : "norway";
                final JSONObject results = new JSONObject();
                for (final JSONObject s : stations) {
                    if (isService(s, "circlek-" + country)) {
                        final JSONArray fuels = new JSONArray();
                        for (final FuelType type : FuelType.values()) if (hasPrice(s, type)) fuels.put(type.name());
                        results.put(s.getString("id"), plain(s).put("lat", s.getDouble("lat")).put("lng", s.getDouble("lon")).put("fuels", fuels));
                    }
                }
                send(ex, 200, "application/json", new JSONArray().put(new JSONObject().put("command", "insert"))
                        .put(new JSONObject().put("command", "settings").put("settings", new JSONObject().put("station_results", results))).toString());
            } else if (path.startsWith("/www.classic-oil.de/wp-admin/admin-ajax.php")) {
                final double lat = Double.parseDouble(query.get("lat"));
                final double lng = Double.parseDouble(query.get("lng"));
                final double radius = Double.parseDouble(query.get("search_radius"));
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "classic") && distance(s, lng, lat) <= radius) {
                        list.put(new JSONObject().put("id", s.getLong("number")).put("store", s.getString("name"))
                                .put("address", s.getString("street")).put("zip", s.getString("postalCode")).put("city", s.getString("city"))
                                .put("lat", s.getDouble("lat")).put("lng", s.getDouble("lon")).put("distance", round(distance(s, lng, lat)))
                                .put("url", base + "/www.classic-oil.de/tankstellen/" + s.getLong("number") + "/"));
                    }
                }
                send(ex, 200, "application/json", list.toString());
            } else if (path.startsWith("/www.classic-oil.de/tankstellen/")) {
                final JSONObject s = serviceStation(ex, path.split("/")[3], "classic");
                if (s == null) return;
                send(ex, 200, "text/html; charset=utf-8", classicHtml(s));
            } else if (path.startsWith("/www.ina.hr/trazilica-benzinskih-postaja")) {
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "ina")) {
                        final JSONArray fuel = new JSONArray();
                        final java.util.Set<FuelType> sent = java.util.EnumSet.noneOf(FuelType.class);
                        for (final Object code : InaStation.FUEL_BY_CODE.keySet()) {
                            final FuelType type = (FuelType) InaStation.FUEL_BY_CODE.get(code);
                            // The set keeps one code per FuelType when several codes map to the
                            // same type.
                            if (hasPrice(s, type) && sent.add(type)) fuel.put(code);
                        }
                        // the id key of the real answer is not known, so no id is sent
                        list.put(new JSONObject().put("name", s.getString("name")).put("city", s.getString("city"))
                                .put("address", s.getString("street")).put("lat", s.getDouble("lat")).put("lng", s.getDouble("lon"))
                                .put("url", base + "/www.ina.hr/postaja/" + s.getLong("number") + "/").put("fuel", fuel));
                    }
                }
                send(ex, 200, "text/html; charset=utf-8", "<html><body>\n<ina-station-map stations=\""
                        + list.toString().replace("\"", "&quot;") + "\"></ina-station-map>\n</body></html>\n");
            } else if (path.startsWith("/www.ina.hr/postaja/")) {
                final JSONObject s = serviceStation(ex, path.split("/")[3], "ina");
                if (s == null) return;
                send(ex, 200, "text/html; charset=utf-8", inaHtml(s));
            } else if (path.startsWith("/lukoilamericas.com/api/cartography/GetSearchObjects")) {
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (isService(s, "lukoil")) {
                        list.put(new JSONObject().put("GasStationId", s.getLong("number")).put("Name", s.getString("name"))
                                .put("Latitude", s.getDouble("lat")).put("Longitude", s.getDouble("lon")).put("Address", s.getString("street"))
                                .put("City", s.getString("city")).put("ZipCode", s.getString("postalCode")));
                    }
                }
                send(ex, 200, "application/json", new JSONObject().put("GasStations", list).toString());
            } else if (path.startsWith("/lukoilamericas.com/api/cartography/GetObjects")) {
                final String[] names = {"DIEZEL EURO", "DIEZEL ECTO", "92 EURO", "95 EURO", "98 EURO", "95 ECTO", "GAS"};
                final FuelType[] types = {FuelType.DIESEL, FuelType.PREMIUMDIESEL, FuelType.SUPER92, FuelType.SUPER95, FuelType.SUPER98,
                        FuelType.PREMIUMSUPER, FuelType.AUTOGASLPG};
                final JSONArray list = new JSONArray();
                for (final String id : query.getOrDefault("ids", "").split(",")) {
                    // Only ids of the form "gasStation17" are looked up, here as number 17; other
                    // ids are skipped.
                    final JSONObject s = id.startsWith("gasStation") ? byNumber(id.substring("gasStation".length())) : null;
                    if (s == null || !isService(s, "lukoil")) continue;
                    final JSONArray fuels = new JSONArray();
                    for (int i = 0; i < names.length; i++) {
                        if (hasPrice(s, types[i])) {
                            fuels.put(new JSONObject().put("FuelId", i + 1).put("Name", names[i]).put("Price", price(s, types[i]))
                                    .put("CurrencyDisplayName", "$").put("IconFileNameBase", ""));
                        }
                    }
                    final JSONArray days = new JSONArray();
                    for (int i = 0; i < 7; i++) days.put(new JSONObject().put("StartTime", "06:00").put("EndTime", "22:00"));
                    list.put(new JSONObject().put("GasStationId", s.getLong("number")).put("Fuels", fuels)
                            .put("GasStation", new JSONObject().put("Name", s.getString("name")).put("Phone", "+1 212 000 0000")
                                    .put("StationBusinessHours", new JSONObject().put("Days", days))
                                    .put("Services", new JSONArray().put(new JSONObject().put("Name", "Food Mart")))
                                    .put("PaymentTypes", new JSONArray().put(new JSONObject().put("Name", "Cash")))));
                }
                send(ex, 200, "application/json", list.toString());
            } else if (path.startsWith("/www.avia.ch/tankstellenfinder/jsonpassthru.php")) {
                // the whole list; the provider reads the position under the key "", which is not sent (README, Known gaps)
                final String[] flags = {"BF-95", "SP-98", "Diesel", "LPG", "Erdgas"};
                final FuelType[] types = {FuelType.SUPER95, FuelType.SUPER98, FuelType.DIESEL, FuelType.AUTOGASLPG, FuelType.ERDGASCNG};
                final JSONArray list = new JSONArray();
                for (final JSONObject s : stations) {
                    if (!isService(s, "avia")) continue;
                    final JSONObject avia = new JSONObject().put("ID", s.getLong("number")).put("Name", s.getString("name"))
                            .put("GEO.X", s.getDouble("lon")).put("GEO.Y", s.getDouble("lat")).put("PLZ", s.getString("postalCode"))
                            .put("Ort", s.getString("city")).put("Strasse", s.getString("street")).put("StrasseNummer", s.optString("streetNumber", ""));
                    for (int i = 0; i < flags.length; i++) avia.put(flags[i], hasPrice(s, types[i]) ? 1 : 0);
                    list.put(avia);
                }
                send(ex, 200, "application/json", list.toString());
            } else {
                send(ex, 404, "text/plain", "no such service: " + path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private JSONObject tankerkoenig(final JSONObject s, final double lng, final double lat) throws JSONException {
        final String[] names = {"Diesel", "Super E5", "Super E10"};
        final FuelType[] types = {FuelType.DIESEL, FuelType.SUPER95, FuelType.SUPER95E10};
        final JSONArray fuels = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            if (hasPrice(s, types[i])) {
                fuels.put(new JSONObject().put("name", names[i]).put("price", price(s, types[i]))
                        .put("lastChange", new JSONObject().put("amount", 0.0).put("timestamp", "2026-01-05T08:00:00+01:00")));
            }
        }
        // the id key of the real answer is not known; the parser reads the key ""
        return new JSONObject().put("", s.getString("id")).put("name", s.getString("name")).put("brand", s.getString("brand"))
                .put("street", s.getString("street")).put("place", s.getString("city")).put("postalCode", s.getString("postalCode"))
                .put("coords", new JSONObject().put("lat", s.getDouble("lat")).put("lng", s.getDouble("lon")))
                .put("dist", round(distance(s, lng, lat))).put("isOpen", true).put("fuels", fuels).put("openingTimes", new JSONArray());
    }

    private JSONObject spainStation(final JSONObject s) throws JSONException {
        return new JSONObject().put("id", s.getLong("number")).put("coordenadaX", s.getDouble("lon")).put("coordenadaY", s.getDouble("lat"))
                .put("rotulo", s.getString("name")).put("codPostal", s.getString("postalCode")).put("localidad", s.getString("city"))
                .put("direccion", s.getString("street"));
    }

    private String franceHtml(final JSONObject s) throws JSONException {
        final StringBuilder sb = new StringBuilder("<html><body><div class=\"fr-col\">\n");
        sb.append("<h3 class=\"fr-text--md\">").append(s.getString("name")).append("</h3>\n");
        sb.append("<p><strong>").append(s.getString("brand")).append("</strong><br />").append(s.getString("street"))
                .append("<br />").append(s.getString("postalCode")).append(' ').append(s.getString("city")).append("</p>\n<table>\n");
        for (final Object type : FranceStationProvider.fuelLabelMap.keySet()) {
            if (hasPrice(s, (FuelType) type)) {
                sb.append("<tr><td>").append(FranceStationProvider.fuelLabelMap.get(type)).append("</td><td>")
                        .append(String.format(Locale.ROOT, "%.3f", price(s, (FuelType) type))).append("</td></tr>\n");
            }
        }
        return sb.append("</table></div></body></html>\n").toString();
    }

    private JSONObject austria(final JSONObject s, final double lng, final double lat) throws JSONException {
        final String[] codes = {"DIE", "SUP", "GAS"};
        final FuelType[] types = {FuelType.DIESEL, FuelType.SUPER95, FuelType.ERDGASCNG};
        final JSONArray prices = new JSONArray();
        for (int i = 0; i < codes.length; i++) {
            if (hasPrice(s, types[i])) {
                prices.put(new JSONObject().put("fuelType", codes[i]).put("amount", price(s, types[i])).put("label", types[i].getLabel()));
            }
        }
        final JSONArray hours = new JSONArray();
        for (final String day : new String[]{"MO", "DI", "MI", "DO", "FR", "SA", "SO", "FE"}) {
            hours.put(new JSONObject().put("day", day).put("from", "06:00").put("to", "22:00"));
        }
        return new JSONObject().put("id", s.getLong("number")).put("name", s.getString("name"))
                .put("location", new JSONObject().put("latitude", s.getDouble("lat")).put("longitude", s.getDouble("lon"))
                        .put("postalCode", s.getString("postalCode")).put("city", s.getString("city")).put("address", s.getString("street")))
                .put("distance", round(distance(s, lng, lat))).put("prices", prices)
                .put("contact", new JSONObject().put("telephone", "+43 1 0000000"))
                .put("paymentMethods", new JSONObject().put("cash", true).put("debitCard", true).put("creditCard", true))
                .put("offerInformation", new JSONObject().put("service", true).put("selfService", true).put("unattended", false))
                .put("openingHours", hours);
    }

    private JSONObject bp(final JSONObject s) throws JSONException {
        final JSONArray products = new JSONArray();
        for (final FuelType type : FuelType.values()) {
            final String name = alias(BpStation.apiAliases, type);
            if (name != null && hasPrice(s, type)) products.put(name);
        }
        final JSONArray hours = new JSONArray().put(new JSONObject().put("days", new JSONArray().put("Mon").put("Sun"))
                .put("hours", new JSONArray().put(new JSONArray().put("06:00").put("22:00"))));
        return new JSONObject().put("id", Long.toString(s.getLong("number"))).put("name", s.getString("name"))
                .put("lat", s.getDouble("lat")).put("lng", s.getDouble("lon")).put("site_brand", s.getString("brand"))
                .put("postcode", s.getString("postalCode")).put("city", s.getString("city")).put("address", s.getString("street"))
                .put("telephone", "+44 20 0000 0000").put("products", products)
                .put("facilities", new JSONArray().put("shop").put("car_wash")).put("opening_hours", hours);
    }

    private JSONObject goSprint(final JSONObject s) throws JSONException {
        final JSONArray fuels = new JSONArray();
        for (final Object name : FuelCatalog.FUEL_TYPE_BY_NAME.keySet()) {
            final FuelType type = (FuelType) FuelCatalog.FUEL_TYPE_BY_NAME.get(name);
            if (hasPrice(s, type)) {
                fuels.put(new JSONObject().put("display_name", name).put("price", price(s, type)).put("updated_at", "2026-01-05 08:00:00"));
            }
        }
        // the id key of the real answer is not known; the parser reads the key ""
        return new JSONObject().put("", s.getLong("number")).put("mts_brand", s.getString("brand")).put("tankstelle", s.getString("name"))
                .put("location", new JSONObject().put("lat", s.getDouble("lat")).put("lng", s.getDouble("lon")))
                .put("address", new JSONObject().put("zip", s.getString("postalCode")).put("city", s.getString("city"))
                        .put("street", s.getString("street")).put("street_number", s.optString("streetNumber", "")))
                .put("fuel", fuels).put("contact", new JSONObject().put("phone", "030 0000000"))
                .put("opening_hours", new JSONObject().put("twenty_four_hour", true))
                .put("services", new JSONArray().put(new JSONObject().put("display_name", "Shop")))
                .put("payment_methodes", new JSONArray().put(new JSONObject().put("display_name", "Bar")));
    }

    /** The Classic station page: its prices (as "1,84<sup>9</sup>"), opening hours and phone. */
    private String classicHtml(final JSONObject s) throws JSONException {
        final StringBuilder sb = new StringBuilder("<html><body>\n<h1>").append(s.getString("name")).append("</h1>\n");
        sb.append("<p>Letztes Aktualisierungsdatum: 05.01.2026 - 08:00</p>\n");
        for (int i = 0; i < ClassicGasStation.fuelTypes2.length; i++) {
            if (hasPrice(s, ClassicGasStation.fuelTypes2[i])) {
                // Works in thousandths to split off the last digit, e.g. 1.849 gives 1849, printed
                // as "1,84" with 9 in sup.
                final long thousandths = Math.round(price(s, ClassicGasStation.fuelTypes2[i]) * 1000);
                sb.append("<div class='tankstellen-preise-produktname'>").append(ClassicGasStation.fuelNamePatterns[i].replace("^", "").replace("$", ""))
                        .append("</div>\n<div class='tankstellen-preise-preis'><span>")
                        .append(String.format(Locale.ROOT, "%d,%02d", thousandths / 1000, thousandths % 1000 / 10))
                        .append("<sup>").append(thousandths % 10).append("</sup></span></div>\n");
            }
        }
        for (final String day : new String[]{"Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sonntag"}) {
            sb.append("<span class='tsi-oeffnungszeiten-name'>").append(day).append(":</span> <span class='tsi-oeffnungszeiten-open'>6:00</span>")
                    .append(" - <span class='tsi-oeffnungszeiten-close'>22:00</span>\n");
        }
        return sb.append("<a href=\"tel:0341 0000000\">Telefon</a>\n</body></html>\n").toString();
    }

    /** The INA station page: opening hours ("Redovno" row) and the price list ("Eurodiesel - 1,45 EUR/l"). */
    private String inaHtml(final JSONObject s) throws JSONException {
        final StringBuilder sb = new StringBuilder("<html><body>\n<table><tr><td>Redovno</td><td>NON STOP</td><td>NON STOP</td>")
                .append("<td>NON STOP</td><td>NON STOP</td></tr></table>\n<ul class=\"station__info__list\">\n");
        for (final FuelType type : InaStation.FUEL_TYPES) {
            if (hasPrice(s, type)) {
                sb.append("<li>").append(((List) InaStation.FUEL_NAMES.get(type)).get(0)).append(" - ")
                        .append(String.format(Locale.ROOT, "%.2f", price(s, type)).replace('.', ',')).append(" EUR/l</li>\n");
            }
        }
        return sb.append("</ul>\n</body></html>\n").toString();
    }

    private JSONObject mol(final JSONObject s) throws JSONException {
        final JSONArray values = new JSONArray();
        for (int i = 0; i < MolStation.FUEL_KEYS.length; i++) {
            // the key of the real answer is not known; the parser reads the key ""
            if (hasPrice(s, MolStation.FUEL_TYPES[i])) values.put(new JSONObject().put("", MolStation.FUEL_KEYS[i]));
        }
        return new JSONObject().put("code", s.getLong("number")).put("brand", s.getString("brand"))
                .put("gpsPosition", new JSONObject().put("latitude", s.getDouble("lat")).put("longitude", s.getDouble("lon")))
                .put("postcode", s.getString("postalCode")).put("city", s.getString("city")).put("address", s.getString("street"))
                .put("fuelsAndAdditives", new JSONObject().put("values", values))
                .put("openedHours", new JSONObject().put("openedWinterWeekDay", "06:00-22:00")
                        .put("openedWinterSaturday", "07:00-21:00").put("openedWinterSunday", "08:00-20:00"));
    }

    /** The plain station fields (name, street, zip, city, prices by FuelType name) of Q1 and Circle K. */
    private static JSONObject plain(final JSONObject s) throws JSONException {
        return new JSONObject().put("name", s.getString("name")).put("street", s.getString("street"))
                .put("zip", s.getString("postalCode")).put("city", s.getString("city")).put("prices", s.getJSONObject("prices"));
    }

    /** The first name the given alias table has for the type. */
    private static String alias(final VehicleSorter table, final FuelType type) {
        // Returns the first key in the tree map's sorted order whose value is the type, or null
        // when none maps to it.
        for (final Object entry : ((java.util.TreeMap) table.aliasMap).entrySet()) {
            if (((Map.Entry) entry).getValue() == type) return (String) ((Map.Entry) entry).getKey();
        }
        return null;
    }

    public JSONObject byId(final String id) throws JSONException {
        for (final JSONObject s : stations) if (s.getString("id").equals(id)) return s;
        return null;
    }

    public JSONObject byNumber(final String number) throws JSONException {
        for (final JSONObject s : stations) if (Long.toString(s.getLong("number")).equals(number)) return s;
        return null;
    }

    /** The station of the service with the number, or null after answering 404. */
    private JSONObject serviceStation(final HttpExchange ex, final String number, final String service) throws JSONException, IOException {
        final JSONObject s = byNumber(number);
        // Answers 404 itself, so callers must return at once on null and not send a second
        // response.
        if (s == null || !isService(s, service)) {
            send(ex, 404, "text/plain", "not found");
            return null;
        }
        return s;
    }

    private static boolean isService(final JSONObject s, final String service) {
        return service.equals(s.optString("service"));
    }

    private static boolean hasPrice(final JSONObject s, final FuelType type) {
        final JSONObject prices = s.optJSONObject("prices");
        return prices != null && prices.has(type.name());
    }

    private static double price(final JSONObject s, final FuelType type) throws JSONException {
        return s.getJSONObject("prices").getDouble(type.name());
    }

    private static FuelType spainFuel(final int productId) {
        for (final Object type : SpainFuelCode.codes.keySet()) {
            if (((SpainFuelCode) SpainFuelCode.codes.get(type)).productId == productId) return (FuelType) type;
        }
        return null;
    }

    private static double distance(final JSONObject s, final double lng, final double lat) throws JSONException {
        return StationSets.distanceKm(s.getDouble("lon"), s.getDouble("lat"), lng, lat);
    }

    private static double round(final double value) {
        // Keeps two decimals by scaling, e.g. 3.14159 becomes 314.159, rounds to 314 and gives
        // 3.14.
        return Math.round(value * 100) / 100.0;
    }

    private static Map<String, String> parseQuery(final String raw) throws IOException {
        final Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (final String pair : raw.split("&")) {
            final int eq = pair.indexOf('=');
            final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            final String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // A repeated key has its values joined with commas, e.g. ids=a&ids=b gives "a,b",
            // which the ids handlers split again.
            map.merge(key, value, (a, b) -> a + "," + b);
        }
        return map;
    }

    private static String readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(final HttpExchange ex, final int code, final String type, final String text) throws IOException {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is given up front, and closing the body stream ends the exchange, so each
        // request gets exactly one send.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
