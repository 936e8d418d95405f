/*
 * Fuel station provider for Switzerland and Liechtenstein that scrapes a public station page.
 * computeSeries downloads the page, turns each accordion group into a station, merges in known
 * stations, then narrows by radius, by opening hours when asked, and by fuel type. Unsupported
 * fuel types skip the download. createDefault lazily builds a region filter from two country
 * polygons.
 */
package dalvorix;

import java.util.Comparator;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SocarProvider extends FuelProvider {
   /**
    * Filled once from SocarStation.fuelTypes5 and returned by both set getters, so every caller
    * shares this one mutable set.
    */
   public static final EnumSet SUPPORTED_TYPES = EnumSet.noneOf(FuelType.class);
   public static final ProviderInfo SOCAR_INFO;
   public PolygonParser countryFilter;

   static {
      SUPPORTED_TYPES.addAll(Arrays.asList(SocarStation.fuelTypes5));
      SOCAR_INFO = ProviderInfo.create("Socar", "https://www.socarenergy.ch/de-ch/fuer-private/tankstellen.html", null);
   }

   public SocarProvider(String name) {
      super(name);
   }

   @Override
   public final Region2 createDefault() {
      try {
         // If loading a region throws, the error is ignored, countryFilter stays null and is
         // returned, and the next call tries again.
         if (this.countryFilter == null) {
            Region2[] regions = new Region2[]{RegionPolygons.loadRegion("switzerland"), RegionPolygons.loadRegion("liechtenstein")};
            this.countryFilter = new PolygonParser(regions);
         }
      } catch (Exception e) {
      }

      return this.countryFilter;
   }

   @Override
   public final ConcurrentSkipListSet computeSeries(FuelType type, boolean applyFilter, double latitude, double longitude, double radius) {
      Comparator order = StationSets.DEFAULT_ORDER;
      if (!SUPPORTED_TYPES.contains(type)) {
         // No request is made here; a new empty set gets only the known stations.
         return this.mergeKnownStations(StationSets.newSet(order), type, applyFilter, false, longitude, latitude);
      }

      ConcurrentSkipListSet stations = StationSets.newSet(order);
      HttpClient request = new HttpClient(AppContext.serviceUrl("https://www.socarenergy.ch/de-ch/fuer-private/tankstellen.html"), 0);
      LinkedHashMap headers = request.headers;
      request.addMultiValue("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8", headers);
      request.addMultiValue("Accept-Encoding", "gzip, deflate, br", headers);
      request.addMultiValue("Accept-Language", "", headers);
      request.addMultiValue("Connection", "keep-alive", headers);
      request.addMultiValue("Cookie", "", headers);
      request.addMultiValue("", "1", headers);
      request.addMultiValue("Host", "www.socarenergy.ch", headers);
      request.addMultiValue("Sec-Fetch-Dest", "document", headers);
      request.addMultiValue("Sec-Fetch-Mode", "navigate", headers);
      request.addMultiValue("Sec-Fetch-Site", "cross-site", headers);
      request.addMultiValue("", "trailers", headers);
      request.addMultiValue("Upgrade-Insecure-Requests", "1", headers);
      request.addMultiValue("User-Agent", "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:100.0) Gecko/20100101 Firefox/100.0", headers);
      String html = request.executeGet();
      // Flag 32 is Pattern.DOTALL, letting a group span lines, and the lazy .*? ends each match at
      // the first closing tag, giving one match per group.
      Matcher matcher = Pattern.compile("<dcd-accordion-group(.*?)</dcd-accordion-group>", 32).matcher(html);

      while (matcher.find()) {
         // A group that fails to parse is printed and skipped, so the others still load.
         try {
            String group = matcher.group(1);
            if (group != null) {
               stations.add(SocarStation.parseStation(group, latitude, longitude));
            }
         } catch (Exception e) {
            System.out.println("***** " + e);
         }
      }

      // Its return value is unused; it runs on the filled set before radius filtering.
      this.mergeKnownStations(stations, type, applyFilter, false, longitude, latitude);
      ConcurrentSkipListSet nearby = StationSets.filterByRadius(stations, radius, longitude, latitude);
      return StationSets.filterByFuel(applyFilter ? StationSets.openNow(nearby) : nearby, type);
   }

   @Override
   public final Set createSet() {
      return SUPPORTED_TYPES;
   }

   @Override
   public final Set getSet() {
      return SUPPORTED_TYPES;
   }
}
