/*
 * Loads fuel station data from one of two web sources, chosen by kind. With kind 0, createItemSet
 * fetches an overview list and builds stations in parallel tasks. onRegionChanged later refreshes
 * the given stations with one bulk details request, filling contacts, fuel types, prices, opening
 * hours, services and payment types. With any other kind, createItemSet scrapes a JSON station
 * array out of an HTML page, and onRegionChanged does nothing. Checked exceptions from either
 * method leave through sneakyThrow without being declared.
 */
package dalvorix;

import android.os.Build;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FuelStationFetcher extends ClusterCache {
  /**
   * Matched by index against the "Days" array of the business hours, starting with SO. The array
   * has seven entries, so only the first seven days of the response are read.
   */
  public static final Weekday[] weekDays = {Weekday.SO, Weekday.MO, Weekday.DI, Weekday.MI, Weekday.DO, Weekday.FR, Weekday.SA};
  /**
   * 0 selects the API path in both overrides. Every other value selects page scraping in
   * createItemSet and makes onRegionChanged a no-op.
   */
  public final int kind;

  public FuelStationFetcher(int flags) {
    kind = flags;
  }

  /**
   * Sends one GET with the uppercased default-locale language as "lng" and one repeated "ids"
   * parameter per id, each prefixed "gasStation": ids 7 and 12 send ids=gasStation7 and
   * ids=gasStation12. A body that is not a JSON array throws JSONException.
   */
  public static JSONArray requestGasStations(final long... ids) throws JSONException {
    JSONArray gasStations;
    final HttpClient getter = new HttpClient(AppContext.serviceUrl("https://lukoilamericas.com/api/cartography/GetObjects"), 0);
    String language = Locale.getDefault().getLanguage().toUpperCase();
    getter.addMultiValue("lng", language, getter.params);
    getter.addMultiValue("Accept", "application/json, text/javascript, */*; q=0.01", getter.headers);
    getter.addMultiValue("Accept-Language", "de,en-US;q=0.7,en;q=0.3", getter.headers);
    getter.addMultiValue("Referer", "https://lukoilamericas.com/en/ForMotorists/PetrolStations", getter.headers);
    getter.readErrorStream = true;
    for (long id : ids) {
      getter.addMultiValue("ids", "gasStation" + id, getter.params);
    }
    String jsonStr = getter.executeGet();
    gasStations = new JSONArray(jsonStr);
    return gasStations;
  }

  /**
   * optString falls back to "" for a missing key, and a JSON null can come back as the text
   * "null". Both cases, like an empty value, become Java null here.
   */
  public static String optNonNullString(JSONObject gasStation, String key) {
    String result = gasStation.optString(key, "");
    if (result.isEmpty() || result.equals("null"))
      result = null;
    return result;
  }

  @Override
  public void onRegionChanged(NavigableSet items, double latitude, double longitude, FuelType selectedFuelType) {
    switch(kind){
      case 0:
        try {
      JSONArray gsArray;
      JSONArray fuels;
      JSONObject jo;
      JSONObject fuelJo;
      String iconFn;
      long fuelId;
      FuelType fuelType, fuelTypeFromIcon, fuelTypeFromName, fuelTypeFromId;
      // Maps each station id to its holder, so response entries can find their station in any
      // order. gsIds carries the same ids to the request.
      TreeMap<Long, ListHolder2> idToHolder = new TreeMap<Long, ListHolder2>();
      long[] gsIds = new long[items.size()];
      int counter = 0;

      for (Object item : items) {
        LukoilStation fsl = (LukoilStation) item;
        idToHolder.put(Long.valueOf(fsl.getId()), fsl);
        gsIds[counter] = fsl.getId();
        ++counter;
      }
      gsArray = FuelStationFetcher.requestGasStations(gsIds);
      for (int i = 0; i < gsArray.length(); i++) {
        final JSONObject gsWrapper = gsArray.getJSONObject(i);
        jo = gsWrapper.getJSONObject("GasStation");
        final long gsId = gsWrapper.getLong("GasStationId");
        final LukoilStation fset = (LukoilStation) idToHolder.get(Long.valueOf(gsId));
        // Entries whose id was not among the requested stations are skipped.
        if (fset == null)
          continue;
        fset.setLocation(longitude, latitude);
        // A missing Name keeps the current title, while the contact fields below become null when
        // absent or empty.
        fset.title = jo.optString("Name", fset.title);
        fset.phone = optNonNullString(jo, "Phone");
        fset.fax = optNonNullString(jo, "Fax");
        fset.email = optNonNullString(jo, "Email");
        fset.manager = optNonNullString(jo, "ManagerFullName");
        // Both collections are cleared before the fuel loop, so fuels dropped from the response do
        // not survive from an earlier refresh.
        fset.fuelTypes.clear();
        fset.getPrices().clear();
        fuels = gsWrapper.getJSONArray("Fuels");
        for (int j = 0; j < fuels.length(); j++) {
          fuelJo = fuels.getJSONObject(j);
          // The icon name is lowercased and the fuel name uppercased so the case labels match
          // whatever casing the response uses. A value matching no label leaves its type null.
          iconFn = fuelJo.optString("IconFileNameBase").toLowerCase();
          fuelTypeFromIcon = null;
          switch (iconFn) {
            case "92-ecto-plus.png":
            case "95-ecto-plus.png":
            case "98-ecto-plus.png":
            case "98-ecto.png":
            case "95-ecto.png":
            case "92-ecto.png":
            case "100-ecto-plus.png":
            case "100-ecto.png":
              fuelTypeFromIcon = FuelType.PREMIUMSUPER;
              break;
            case "98-euro.png":
              fuelTypeFromIcon = FuelType.SUPER98;
              break;
            case "92-euro.png":
              fuelTypeFromIcon = FuelType.SUPER92;
              break;
            case "95-euro.png":
              fuelTypeFromIcon = FuelType.SUPER95;
              break;
            case "dt-euro.png":
            case "marked-diesel.png":
              fuelTypeFromIcon = FuelType.DIESEL;
              break;
            case "gpl-auto.png":
            case "gaz.png":
              fuelTypeFromIcon = FuelType.AUTOGASLPG;
              break;
            case "dt-ecto.png":
              fuelTypeFromIcon = FuelType.PREMIUMDIESEL;
              break;
          }
          fuelTypeFromName = null;
          final String fuelName = fuelJo.optString("Name").toUpperCase();
          switch (fuelName) {
            case "ECTO PLUS 100":
            case "ECTO PLUS 95":
            case "ECTO PLUS 98":
            case "92 ECTO":
            case "100 ECTO":
            case "95 ECTO":
            case "98 ECTO":
              fuelTypeFromName = FuelType.PREMIUMSUPER;
              break;
            case "98 EURO":
              fuelTypeFromName = FuelType.SUPER98;
              break;
            case "92 EURO":
              fuelTypeFromName = FuelType.SUPER92;
              break;
            case "95 EURO":
              fuelTypeFromName = FuelType.SUPER95;
              break;
            case "GPL AUTO":
            case "GAS":
              fuelTypeFromName = FuelType.AUTOGASLPG;
              break;
            case "DIEZEL EURO":
              fuelTypeFromName = FuelType.DIESEL;
              break;
            case "DIEZEL ECTO":
              fuelTypeFromName = FuelType.PREMIUMDIESEL;
              break;
          }
          fuelTypeFromId = null;
          fuelId = fuelJo.getInt("FuelId");
          fuelType = LukoilStation.FUEL_TYPE_TABLE.get((int) fuelId);
          // Ids absent from FUEL_TYPE_TABLE fall back to the fixed ids below, and an id found in
          // neither gives null.
          if (fuelType == null) {
            // fallback for fuel ids missing from the lookup table
            switch ((int) fuelId) {
              case 209560:
              case 1399685:
              case 1800225:
                fuelTypeFromId = FuelType.PREMIUMSUPER;
                break;
              case 1445354:
                fuelTypeFromId = FuelType.SUPER92;
                break;
              case 18316:
              case 209532:
              case 226935:
                fuelTypeFromId = FuelType.SUPER95;
                break;
              case 14647:
              case 1800229:
                fuelTypeFromId = FuelType.AUTOGASLPG;
                break;
              case 196425:
              case 208134:
              case 1444933:
              case 1800224:
                fuelTypeFromId = FuelType.DIESEL;
                break;
              case 15588:
              case 196919:
              case 1800226:
                fuelTypeFromId = FuelType.PREMIUMDIESEL;
                break;
            }
          } else {
            fuelTypeFromId = fuelType;
          }
          /*
           0. fuel icon has precedence for fuel type determination;
           1. otherwise fuel name has precedence;
           2. only when fuel name and icon are not known to us, use the fuel id
          */
          if (fuelTypeFromIcon != null) {
            fuelType = fuelTypeFromIcon;
          }
          else if (fuelTypeFromName != null) {
            fuelType = fuelTypeFromName;
          }
          else {
            fuelType = fuelTypeFromId;
          }
          // A fuel with no resolved type is dropped entirely. A known type is listed even without
          // a price, because a missing "Price" reads as -1 and fails the check below; a Price of 0
          // also stores no FuelPrice.
          if (fuelType != null) {
            fset.fuelTypes.add(fuelType);
            final double fuelPrice = fuelJo.optDouble("Price", -1);
            final String fuelCur = fuelJo.optString("CurrencyDisplayName", "");
            final String fuelPlain = fuelJo.optString("Name", "");
            if (fuelPrice > 0) {
              final FuelPrice price = new FuelPrice(fuelType, fuelPrice, fuelCur, fuelPlain, 2);
              ((AbstractMap) fset.getPrices()).put(fuelType, price);
              // A later entry of the same type replaces the earlier one, both in the map and as
              // the selected price.
              if (fuelType.equals(selectedFuelType)) {
                fset.setSelectedPrice(price);
              }
            }
          }
        }
          // Hours, services and payment types each have their own try, so a malformed section is
          // logged and skipped without losing the fuel data or the other sections. openingHours is
          // assigned only after all seven days parse, so a partial failure leaves it unchanged.
          try {
            JSONObject lukoilHours = jo.getJSONObject("StationBusinessHours");
            JSONArray lukoilOpenDays = lukoilHours.getJSONArray("Days");
            FuelWrapper hours = new FuelWrapper(8);
            for(int iDay = 0; iDay < FuelStationFetcher.weekDays.length; iDay++) {
              JSONObject openDay = lukoilOpenDays.getJSONObject(iDay);
              String startTime = openDay.getString("StartTime");
              String endTime = openDay.getString("EndTime");
              // Any end time with the "1." prefix is stored as 24:00 instead of being parsed as
              // given.
              if (endTime.startsWith("1.")) {
                endTime = "24:00";
              }
              FuelSlot fslot = new FuelSlot(FuelStationFetcher.weekDays[iDay],
                  new TimeOfDay(startTime), new TimeOfDay(endTime));
              hours.addEntry(fslot);
            }
            fset.openingHours = hours;
          } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("***** ex="+ex);
          }
        try {
          JSONArray lukoilServices = jo.optJSONArray("Services");
          if (lukoilServices != null) {
            // The list is replaced rather than appended to, and it is left untouched when the key
            // is absent.
            fset.services = new ArrayList<>(lukoilServices.length());
            for(int iServices = 0; iServices < lukoilServices.length(); ++iServices) {
              fset.services.add(lukoilServices.getJSONObject(iServices).getString("Name"));
            }
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println("***** ex="+ex);
        }
        try {
          JSONArray lukoilPaymentTypes = jo.optJSONArray("PaymentTypes");
          if (lukoilPaymentTypes != null) {
            fset.paymentTypes = new ArrayList<>(lukoilPaymentTypes.length());
            for(int iPaymentTypes = 0; iPaymentTypes < lukoilPaymentTypes.length(); ++iPaymentTypes) {
              fset.paymentTypes.add(lukoilPaymentTypes.getJSONObject(iPaymentTypes).getString("Name"));
            }
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println("***** ex="+ex);
        }
      }
        } catch (Exception ex) {
          // Any failure outside those sections, including the bulk request, stops the refresh of
          // all remaining stations and is rethrown unchanged.
          System.out.println("***** ex="+ex);
          ex.printStackTrace();
          throw sneakyThrow(ex);
        }
        break;
    }
  }

  @Override
  public final ConcurrentSkipListSet createItemSet() {
    try {
    switch(kind){
      case 0:
        ConcurrentSkipListSet dckItems = ClusterCache.createSortedSet();
        final HttpClient getter = new HttpClient(AppContext.serviceUrl("https://lukoilamericas.com/api/cartography/GetSearchObjects"), 0);
        getter.addMultiValue("form", "gasStation", getter.params);
        getter.addMultiValue("SalePointTypeId", "0", getter.params);
        getter.readErrorStream = true;
        getter.addMultiValue("Accept", "application/json, text/javascript, */*; q=0.01", getter.headers);
        getter.addMultiValue("Accept-Language", "de,en-US;q=0.7,en;q=0.3", getter.headers);
        getter.addMultiValue("Host", "lukoilamericas.com", getter.headers);
        getter.addMultiValue("Referer", "https://lukoilamericas.com/en/ForMotorists/PetrolStations", getter.headers);
        String jsonStr = getter.executeGet();
        final JSONObject allInfoJO = new JSONObject(jsonStr);
        final JSONArray gasStationsOverview = allInfoJO.getJSONArray("GasStations");
        // Work-stealing pools exist only from API 24, so older devices get a fixed pool of four
        // threads.
        final ExecutorService threadPool = Build.VERSION.SDK_INT >= 24 ? Executors.newWorkStealingPool()
            : Executors.newFixedThreadPool(4);
        RequestBuilder tasks = new RequestBuilder(1, false);
        tasks.first = true;
        tasks.sink = threadPool;
        // Each task receives the whole overview array and its own index and adds its station to
        // the shared concurrent set. awaitTasks blocks until all tasks finish, and only then is
        // the set returned.
        for (int i = 0, count = gasStationsOverview.length(); i < count; ++i) {
          tasks.addCallable(new GasStationTask(dckItems, gasStationsOverview, i, 0));
        }
        tasks.runTasks();
        tasks.awaitTasks();
        return dckItems;
      default:
    Pattern p = Pattern
        .compile("stations=\"(\\[.*\\])");
    Matcher matcher = p.matcher(new HttpClient(AppContext.serviceUrl("https://www.ina.hr/trazilica-benzinskih-postaja/"), 0).executeGet());
    // The result of find is not checked. Without a match, group(1) throws IllegalStateException,
    // which the outer catch rethrows.
    matcher.find();
    // The attribute escapes quotes as &quot;, and only that entity is unescaped before parsing.
    String content = matcher.group(1).replace("&quot;","\"");
    return StationSets.parseStations(new JSONArray(content), new MultiFunctionHandler(14));
      }
    } catch (Exception ex) {
      // Every failure, checked or unchecked, leaves unwrapped.
      throw sneakyThrow(ex);
    }
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates without wrapping
    // and the declared return value is never produced. Callers write throw sneakyThrow(ex) only so
    // the compiler sees the path end.
    throw (T) thrown;
  }
}
