/*
 * Fuel provider that finds stations near a coordinate through a JSON location service and builds
 * single-station records. createDefault builds a polygon coverage of ten countries on first use
 * and caches it in regions. computeSeries trims the supported fuel set by the point's country and
 * skips the query when the fuel is no longer in it. Otherwise it queries, parses, merges known
 * stations, filters by twice the radius and optionally by opening hours, then sorts. Every
 * exception is rethrown unwrapped through sneakyThrow.
 */
package dalvorix;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BpStationProvider extends FuelProvider {
   /**
    * EnumSet copy of BpStation.FUEL_TYPES; both set getters hand out this one shared instance.
    */
   public static final EnumSet SUPPORTED_REGIONS;
   public static final ProviderInfo BP_HOME_SOURCE;
   public PolygonParser regions;

   static {
      SUPPORTED_REGIONS = EnumSet.copyOf(Arrays.asList(BpStation.FUEL_TYPES));
      BP_HOME_SOURCE = ProviderInfo.create("", "https://www.bp.com/de_at/austria/home/produkte-und-services/bp-in-ihrer-naehe.html", null);
   }

   @Override
   public final Region2 createDefault() {
      // If any region fails to load, the exception is swallowed and regions stays null, so null is
      // returned and the next call tries again.
      if (this.regions == null) {
          try {
              Region2[] polygons = {RegionPolygons.loadRegion("austria"),
                      RegionPolygons.loadRegion("germany"),
                      RegionPolygons.loadRegion("great_britain"),
                      RegionPolygons.loadRegion("greece"),
                      RegionPolygons.loadRegion("liechtenstein"),
                      RegionPolygons.loadRegion("luxembourg"),
                      RegionPolygons.loadRegion("netherlands"),
                      RegionPolygons.loadRegion("poland"),
                      RegionPolygons.loadRegion("switzerland"),
                      RegionPolygons.loadRegion("turkey")};

             this.regions = new PolygonParser(polygons);
          } catch (Exception e) {
          }
      }

      return this.regions;
   }

   @Override
   public final ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean filter, double lng, double lat, double radius) {
      try {
         // Working copy, so the removals below never touch the shared static set.
         EnumSet fuelTypes = EnumSet.copyOf((Collection)SUPPORTED_REGIONS);

         // The point is built as (lng, lat) narrowed to float. Inside Austria, AustriaProvider's
         // fuel types drop out; otherwise inside Germany, Tankerkoenig's do. A polygon load
         // failure keeps the full set.
         try {
            if (RegionPolygons.loadRegion("austria").contains(new GeoPoint((float)lng, (float)lat))) {
               fuelTypes.removeAll(AustriaProvider.FUEL_TYPES);
            } else if (RegionPolygons.loadRegion("germany").contains(new GeoPoint((float)lng, (float)lat))) {
               fuelTypes.removeAll(TankerkoenigProvider.SUPPORTED_FUEL_TYPES);
            }
         } catch (Exception e) {
         }

         // No network call happens here; the result is whatever mergeKnownStations returns for a
         // new set from StationSets.newSet.
         if (!fuelTypes.contains(fuelType)) {
            return this.mergeKnownStations(StationSets.newSet(StationSets.DEFAULT_ORDER), fuelType, filter, false, lat, lng);
         }

         HttpClient request = new HttpClient(AppContext.serviceUrl("https://bpretaillocator.geoapp.me/api/v1/locations/nearest_to"), 0);
         String latText = Double.toString(lat);
         LinkedHashMap params = request.params;
         request.addMultiValue("lat", latText, params);
         request.addMultiValue("lng", Double.toString(lng), params);
         request.addMultiValue("autoload", "true", params);
         request.addMultiValue("travel_mode", "driving", params);
         request.addMultiValue("avoid_tolls", "false", params);
         request.addMultiValue("avoid_highways", "false", params);
         request.addMultiValue("show_stations_on_route", "true", params);
         request.addMultiValue("corridor_radius", "5", params);
         request.addMultiValue("format", "json", params);
         LinkedHashMap headers = request.headers;
         request.addMultiValue("Accept-Language", "", headers);
         request.addMultiValue("Host", "bpretaillocator.geoapp.me", headers);
         request.addMultiValue("Referer", "https://bpretaillocator.geoapp.me/?locale=de_AT", headers);
         // The response body must be a JSON array or JSONArray throws. Each element is parsed with
         // StationParser(lng, lat, fuelType, 1), and stations without the fuel are dropped.
         ConcurrentSkipListSet stations = StationSets.filterByFuel(StationSets.parseStations(new JSONArray(request.executeGet()), new StationParser(lng, lat, fuelType, 1)), fuelType);
         this.mergeKnownStations(stations, fuelType, filter, false, lat, lng);
         // The cutoff is twice the caller's radius, so 5.0 becomes 10.0; it is passed with lat
         // before lng.
         ConcurrentSkipListSet result = StationSets.filterByRadius(stations, radius * 2.0D, lat, lng);
         if (filter) {
            result = StationSets.openNow(result);
         }

         // The same set is sorted and returned.
         StationSets.sortStations(result);
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Set getSet() {
      return SUPPORTED_REGIONS;
   }

   @Override
   public final Set createSet() {
      return SUPPORTED_REGIONS;
   }

   @Override
   public final boolean isFlagged() {
      return true;
   }

   @Override
   public final ListHolder2 buildRecord(PriceRequest request, FuelType fuelType, double lng, double lat) throws JSONException {
      try {
         FuelType[] knownFuelTypes = BpStation.FUEL_TYPES;
         // The station is fetched by request id. Prices are then parsed from that same JSON object
         // after fromJson builds it from lat and lng.
         JSONObject location = BpStation.fetchLocation(request.getId());
         BpStation station = BpStation.fromJson(lat, lng, fuelType, location);
         station.parsePrices(location);
         // A station that does not list the fuel raises a plain Exception, which the catch below
         // rethrows unchanged.
         if (!station.fuelTypes.contains(fuelType)) {
            throw new Exception("not found!");
         } else {
            return station;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }



   public BpStationProvider(String name) {
      super(name);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the throwable escapes as is. The
      // RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
