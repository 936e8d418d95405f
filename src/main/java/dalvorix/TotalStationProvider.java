/*
 * Fuel-price provider for Total stations, whose default region is loaded from the "germany"
 * polygon data. Its fuel-type set starts with all default types minus those the Tankerkoenig
 * provider supports, and both set accessors return that same mutable set. Station searches and
 * single-station lookups go through TotalStationSearch, and any failure, checked ones included, is
 * rethrown unchanged.
 */
package dalvorix;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class TotalStationProvider extends RangeLookup {
   public static final ProviderInfo TOTAL_INFO = ProviderInfo.create("Total", "https://www.total.de/tankstellen/tankstellenfinder", (String) null);
   public final EnumSet fuelTypes;
   public Region2 cachedRegion = null;

   public TotalStationProvider() {
      super("Total");
      this.fuelTypes = EnumSet.noneOf(FuelType.class);
      this.fuelTypes.addAll(Arrays.asList(FuelTypeDefaults.ALL_TYPES));
      // The set difference leaves only the types Tankerkoenig does not cover.
      this.fuelTypes.removeAll(TankerkoenigProvider.SUPPORTED_FUEL_TYPES);
   }

   @Override
   public final Region2 createDefault() {
      try {
         // The region is cached after the first successful load. A failed load leaves the field
         // null, so this call returns null and the next one tries again.
         if (this.cachedRegion == null) {
            this.cachedRegion = RegionPolygons.loadRegion("germany");
         }
      } catch (Exception e) {
         // no region available
      }

      return this.cachedRegion;
   }

   @Override
   public final ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean allowCheapest, double distanceKm, double latitude, double longitude) {
      try {
         return TotalStationSearch.findStations(fuelType, allowCheapest, distanceKm, latitude, longitude, this, true);
      } catch (Exception e) {
         // The failure is printed to standard output with its stack trace, then the original
         // exception is rethrown.
         PrintStream out = System.out;
         StringBuilder message = new StringBuilder();
         message.append("***** ex=");
         message.append(e);
         out.println(message.toString());
         e.printStackTrace();
         throw sneakyThrow(e);
      }
   }

   @Override
   public final Set getSet() {
      return this.fuelTypes;
   }

   @Override
   public final boolean isFlagged() {
      return true;
   }

   @Override
   public final Set createSet() {
      // Returns the same instance as getSet, so a change made through either accessor is seen by
      // both.
      return this.fuelTypes;
   }

   @Override
   public final ListHolder2 buildRecord(PriceRequest request, FuelType fuelType, double latitude, double longitude) throws JSONException {
      try {
         // The request's id string is both the lookup key and the text stored on the station.
         JSONObject response = TotalStationSearch.readJson(request.getIdString());
         String responseText = request.getIdString();
         // Only the first element of "Pois" is used; an empty array throws a JSONException, which
         // is rethrown.
         JSONObject poi = response.getJSONArray("Pois").getJSONObject(0);
         String brandName = poi.getString("BrandName");
         // Zip code, city and address default to empty strings, while the brand name and
         // coordinates are required and throw when absent.
         String zipCode = poi.optString("ZipCode", "");
         String city = poi.optString("City", "");
         String address = poi.optString("AddressPart1", "");
         double stationLongitude = poi.getDouble("Longitude");
         double stationLatitude = poi.getDouble("Latitude");
         GeoUtils2.distance(longitude, latitude, stationLongitude, stationLatitude);
         TotalStation station = new TotalStation(responseText, brandName, fuelType, stationLongitude, stationLatitude, zipCode, city, address);
         station.readPrices(poi);
         // A station that has no price for the requested fuel type after readPrices counts as a
         // failure.
         if (!station.hasFuelType(fuelType)) {
            throw new Exception("sprit type not found!");
         } else {
            return station;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring checked exceptions.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased, so the original object is thrown as is; the RuntimeException return
      // type lets callers write "throw sneakyThrow(e)" to end a branch.
      throw (T) thrown;
   }
}
