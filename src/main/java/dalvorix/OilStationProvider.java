/*
 * Finds fuel stations near a position by downloading one JSON station list, merging known stations
 * into it and trimming the result by radius, opening state and fuel type. A region check first
 * removes the Austrian or German provider's fuel types; if that removes the preferred type, the
 * download is skipped. createDefault lazily caches the two coverage polygons in the regions field.
 */
package dalvorix;

import java.util.Comparator;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;

public final class OilStationProvider extends FuelProvider {

  public static final ProviderInfo SOURCE = ProviderInfo.create("", "https://www.oil-tankstellen.de/", null);

  public OilStationProvider(final String name) {
    super(name);
  }

  public PolygonParser regions = null;

  @Override
  public final Region2 createDefault() {
    try {
      // Built once and cached; if loading throws, the exception is swallowed, null is returned and
      // the next call tries again.
      if (this.regions == null) {
        Region2 austria = RegionPolygons.loadRegion("austria");
        Region2 germany = RegionPolygons.loadRegion("germany");
        this.regions = new PolygonParser(new Region2[]{austria, germany});
      }
    } catch (Exception ignored) {}
    return this.regions;
  }

  @Override
  public final ConcurrentSkipListSet computeSeries(FuelType preferredType, boolean openOnly, double latitude, double longitude, double radius) {
    try {
      // Caps the search radius, e.g. 50 becomes 30.1 while 10 stays 10.
      double radiusWithLeeway = Math.min(radius, 30.1);
      EnumSet<FuelType> supportedTypes = EnumSet.copyOf(FuelTypes2.allTypes);
      // Narrow the type set by the region the position lies in
      try {
        Region2 austria = RegionPolygons.loadRegion("austria");
        // GeoPoint takes latitude first, but the StationSets and comparator calls below take
        // longitude before latitude.
        if (austria.contains(new GeoPoint((float) latitude, (float) longitude))) {
          supportedTypes.removeAll(AustriaProvider.FUEL_TYPES);
        }
        else {
          Region2 germany = RegionPolygons.loadRegion("germany");
          if (germany.contains(new GeoPoint((float) latitude, (float) longitude))) {
            supportedTypes.removeAll(TankerkoenigProvider.SUPPORTED_FUEL_TYPES);
          }
        }
      } catch (Exception ignored) {}
      if (!supportedTypes.contains(preferredType)) {
        // The preferred type is not served here, so only known stations merged into an empty set
        // are returned.
        return mergeKnownStations(StationSets.newSet(StationSets.DEFAULT_ORDER), preferredType, openOnly, false, longitude, latitude);
      }
      // Load station list
      HttpClient api = new HttpClient(AppContext.serviceUrl("https://www.oil-tankstellen.de/index.php?id=1&tx_oil_petrolstationlist[action]=list&tx_oil_petrolstationlist[controller]=PetrolStation&tx_oil_petrolstationlist[format]=JSON&type=89657201"), 0);
      String response = api.executeGet();
      JSONArray stationsJson;
      stationsJson = new JSONArray(response);
      StationComparator2 timeComparator = new StationComparator2(preferredType, longitude, latitude);
      ConcurrentSkipListSet stationsToDisplay = StationSets.parseStations(stationsJson, timeComparator);
      // Merging runs before the radius and open filters, so anything it adds to the set is
      // filtered too.
      mergeKnownStations(stationsToDisplay, preferredType, openOnly, false, longitude, latitude);
      stationsToDisplay = StationSets.filterByRadius(stationsToDisplay, radiusWithLeeway, longitude, latitude);
      // Keep only open stations if requested
      if (openOnly) {
        stationsToDisplay = StationSets.openNow(stationsToDisplay);
      }
      return StationSets.filterByFuel(stationsToDisplay, preferredType);
    } catch (Throwable thrown) {
      // Any failure, including network and JSON errors, is rethrown unchecked with its original
      // exception type.
      throw sneakyThrow(thrown);
    }
  }

    @Override
    public final Set createSet() {
        // Both accessors hand back the shared allTypes set itself.
        return FuelTypes2.allTypes;
    }

    @Override
    public final Set getSet() {
        return FuelTypes2.allTypes;
    }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
