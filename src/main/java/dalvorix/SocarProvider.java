package dalvorix;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SocarProvider extends FuelProvider {
   public static final EnumSet SUPPORTED_TYPES = EnumSet.noneOf(FuelType2.class);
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
   public final Region2 getRegion() {
      try {
         if (this.countryFilter == null) {
            Region2[] regions = new Region2[]{RegionPolygons.loadRegion("switzerland"), RegionPolygons.loadRegion("liechtenstein")};
            this.countryFilter = new PolygonParser(regions);
         }
      } catch (Exception e) {
      }

      return this.countryFilter;
   }

   @Override
   public final ConcurrentSkipListSet getStations(FuelType2 type, boolean applyFilter, double latitude, double longitude, double radius) {
      StationComparator order = Preconditions2.STATION_ORDER;
      if (!SUPPORTED_TYPES.contains(type)) {
         return this.mergeStations(Preconditions2.newStationSet(order), type, applyFilter, false, longitude, latitude);
      }

      ConcurrentSkipListSet stations = Preconditions2.newStationSet(order);
      HttpRequest request = new HttpRequest("https://www.socarenergy.ch/de-ch/fuer-private/tankstellen.html", 0);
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
      Matcher matcher = Pattern.compile("<dcd-accordion-group(.*?)</dcd-accordion-group>", 32).matcher(html);

      while (matcher.find()) {
         try {
            String group = matcher.group(1);
            if (group != null) {
               stations.add(SocarStation.parseStation(group, latitude, longitude));
            }
         } catch (Exception e) {
            System.out.println("***** " + e);
         }
      }

      this.mergeStations(stations, type, applyFilter, false, longitude, latitude);
      ConcurrentSkipListSet nearby = Preconditions2.filterByRadius(stations, radius, longitude, latitude);
      return Preconditions2.filterByFuelType(applyFilter ? Preconditions2.reduce(nearby) : nearby, type);
   }

   @Override
   public final Set getSupportedFuelTypes() {
      return SUPPORTED_TYPES;
   }

   @Override
   public final Set getQueryableFuelTypes() {
      return SUPPORTED_TYPES;
   }
}
