/*
 * Builds a fuel station from one JSON station-detail response whose keys are in Portuguese, and
 * serves its prices, opening hours, services and payment methods through the FuelStation2
 * overrides. fromJson reads the name, brand and coordinates with strict getters first, so a
 * missing one throws JSONException. Each optional section is then parsed in its own try block, and
 * whatever fails is logged and skipped. Opening-hour strings go through parseSchedule. Sections
 * that end up empty stay null, and the service and payment getters then return
 * FuelStation2.EMPTY_LIST.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StationRecord extends FuelStation2 {
    /**
     * SimpleDateFormat keeps mutable state, so fromJson parses only while holding a lock on this
     * shared instance.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final ProviderInfo SOURCE_URL = ProviderInfo.create("", "https://precoscombustiveis.dgeg.gov.pt/", null);
    public final int id;
    /**
     * Used as the key for the icon lookup in getIcon.
     */
    public String brand = "";
    /**
     * The superclass name receives the brand from fromJson, so the station's own name is kept
     * here, and getLabel returns it.
     */
    public String name4 = "";
    /**
     * Stays null unless at least one day received hours.
     */
    public FuelWrapper schedules = null;
    public ArrayList services = null;
    public ArrayList paymentMethods = null;

    public StationRecord(int id, String name, double longitude, double latitude, String postalCode, String location, String street, Set fuelTypes) {
        super(name, longitude, latitude, postalCode, location, street, fuelTypes);
        this.id = id;
    }

    /**
     * Null becomes the empty string, and newlines become spaces before trimming, so " Rua A", a
     * newline, then "Lote 2 " gives "Rua A Lote 2".
     */
    public static String cleanText(String source) {
        if (source != null) {
            return source.replace('\n', ' ').trim();
        }
        return "";
    }

    public static StationRecord fromJson(JSONObject stationDetails, FuelType fuelType, double originLongitude, double originLatitude, int id) throws JSONException {
        // resultado, Morada, Nome, Marca, Latitude and Longitude use get methods, so a missing one
        // throws JSONException out of fromJson. The address parts use optString and become empty
        // instead.
        JSONObject stationResult = stationDetails.getJSONObject("resultado");
        JSONObject addressObj = stationResult.getJSONObject("Morada");
        String stationName = cleanText(stationResult.getString("Nome"));
        String stationBrand = cleanText(stationResult.getString("Marca"));
        String postalCode = cleanText(addressObj.optString("CodPostal"));
        String location = cleanText(addressObj.optString("Localidade"));
        String street = cleanText(addressObj.optString("Morada"));
        double stationLatitude = addressObj.getDouble("Latitude");
        double stationLongitude = addressObj.getDouble("Longitude");
        FuelWrapper schedulesWrapper = new FuelWrapper(8);
        // Prices are keyed by fuel type, so a later entry of the same type replaces an earlier
        // one.
        EnumMap<FuelType, FuelPrice> prices = new EnumMap<>(FuelType.class);
        ArrayList<String> servicesList = null;
        ArrayList<String> payments = null;
        // without a fuel list the opening hours, services and payment methods are skipped
        try {
            JSONArray fuelsArray = stationResult.getJSONArray("Combustiveis");
            for (int index = 0; index < fuelsArray.length(); index++) {
                // Each fuel entry has its own try block, so a bad entry is logged and dropped
                // while the others still count.
                try {
                    JSONObject fuelObject = fuelsArray.getJSONObject(index);
                    Date fuelDate = null;
                    try {
                        synchronized (DATE_FORMAT) {
                            fuelDate = DATE_FORMAT.parse(fuelObject.getString("DataAtualizacao"));
                        }
                    } catch (Exception ignored) {
                        // an unreadable update date leaves the price undated
                    }
                    GregorianCalendar updated = null;
                    if (fuelDate != null) {
                        updated = new GregorianCalendar();
                        updated.setTime(fuelDate);
                    }
                    // A null type skips the entry, and its price is not recorded.
                    FuelType type = FuelTypes.fromName(fuelObject.getString("TipoCombustivel"));
                    if (type != null) {
                        // Only the text before the first space is kept, and a decimal comma
                        // becomes a point, so 1,759 €/l gives 1.759. A value that is not a number
                        // throws, and the entry is dropped.
                        double price = Double.parseDouble(fuelObject.getString("Preco").split(" ")[0].replace(',', '.'));
                        prices.put(type, new FuelPrice2(type, price, "", updated));
                    }
                } catch (Exception e) {
                    // Each logged failure prints the stack trace, then the station id and the
                    // exception text to standard output.
                    e.printStackTrace();
                    System.out.println("" + id + ": " + e.toString());
                }
            }
            try {
                JSONObject openingHours = stationResult.getJSONObject("HorarioPosto");
                String weekdays = openingHours.optString("DiasUteis");
                String saturday = openingHours.optString("Sabado");
                String sunday = openingHours.optString("Domingo");
                String holiday = openingHours.optString("Feriado");
                // parseSchedule returns null for closed or unreadable strings, and a day with null
                // hours is simply not added.
                TimeOfDay[] weekdayHours = parseSchedule(id, weekdays);
                TimeOfDay[] saturdayHours = parseSchedule(id, saturday);
                TimeOfDay[] sundayHours = parseSchedule(id, sunday);
                TimeOfDay[] holidayHours = parseSchedule(id, holiday);
                if (saturdayHours != null) {
                    schedulesWrapper.addEntry(new FuelSlot(Weekday.SA, saturdayHours));
                }
                if (sundayHours != null) {
                    schedulesWrapper.addEntry(new FuelSlot(Weekday.SO, sundayHours));
                }
                if (holidayHours != null) {
                    schedulesWrapper.addEntry(new FuelSlot(Weekday.FE, holidayHours));
                }
                if (weekdayHours != null) {
                    // the first five days share the working-day hours
                    for (int index = 0; index <= 4; index++) {
                        schedulesWrapper.addEntry(new FuelSlot(Weekday.values()[index], weekdayHours));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("" + id + ": " + e.toString());
            }
            try {
                JSONArray servicesArray = stationResult.getJSONArray("Servicos");
                // The list is assigned before the loop, so entries read before a failing element
                // are kept.
                servicesList = new ArrayList<>(servicesArray.length());
                for (int index = 0; index < servicesArray.length(); index++) {
                    servicesList.add(servicesArray.getJSONObject(index).getString("Descritivo"));
                }
            } catch (Exception ignored) {
                // the service list is optional
            }
            try {
                JSONArray paymentsArray = stationResult.getJSONArray("MeiosPagamento");
                // As with services, entries read before a failure are kept, but here the failure
                // is also logged.
                payments = new ArrayList<>(paymentsArray.length());
                for (int index = 0; index < paymentsArray.length(); index++) {
                    String payment = paymentsArray.getJSONObject(index).getString("Descritivo");
                    // The match ignores case, and cash is replaced by the localized cash string
                    // fetched through AppContext; every other name is kept as given.
                    if (payment.equalsIgnoreCase("Dinheiro")) {
                        payment = AppContext.getInstance().getContext().getString(R.string.cash);
                    }
                    payments.add(payment);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("" + id + ": " + e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("" + id + ": " + e.toString());
        }
        FuelPrice selectedPrice = prices.get(fuelType);
        GeoUtils2.distance(stationLongitude, stationLatitude, originLatitude, originLongitude);
        Set<FuelType> fuelTypes = prices.keySet();
        // The brand, not the station name, goes into the superclass name parameter. The key set of
        // prices becomes the station's fuel types, and each price is then copied in with putPrice.
        StationRecord station = new StationRecord(id, stationBrand, stationLongitude, stationLatitude, postalCode, location, street, fuelTypes);
        for (FuelType type : prices.keySet()) {
            station.putPrice(type, prices.get(type));
        }
        station.brand = stationBrand;
        station.name4 = stationName;
        // Empty sections stay null: schedules when no day got hours, and services or payments when
        // their lists are missing or empty.
        if (!schedulesWrapper.allEmpty()) {
            station.schedules = schedulesWrapper;
        }
        if (!(servicesList == null || servicesList.isEmpty())) {
            station.services = servicesList;
        }
        if (!(payments == null || payments.isEmpty())) {
            station.paymentMethods = payments;
        }
        return station;
    }

    public static TimeOfDay[] parseSchedule(int id, String scheduleString) {
        try {
            // The string is lowercased first, so the 24 horas and fechado checks ignore case. A
            // 24-hour station gets 00:00 to 24:00, and a closed one gets null.
            String string = scheduleString.toLowerCase();
            if (string.contains("24 horas")) {
                return new TimeOfDay[]{new TimeOfDay(0, 0), new TimeOfDay(24, 0)};
            }
            if (string.contains("fechado")) {
                return null;
            }
            // Splits on every hyphen and uses the first two parts. An end of 00:00 becomes 24:00
            // so that the range runs to the end of the day, for example 07:00-00:00 gives 07:00
            // and 24:00. A string without a hyphen, such as an empty one, has no second part, and
            // the resulting exception is logged and turned into null.
            String[] parts = string.split("-");
            if (parts[1].equals("00:00")) {
                parts[1] = "24:00";
            }
            return new TimeOfDay[]{new TimeOfDay(parts[0]), new TimeOfDay(parts[1])};
        }
        catch (Exception exception) {
            exception.printStackTrace();
            System.out.println("" + id + ": " + exception.toString());
            return null;
        }
    }

    @Override
    public final ProviderInfo getDataSource() {
        return SOURCE_URL;
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        return this.schedules;
    }

    @Override
    public final String getServiceText() {
        return "";
    }

    @Override
    public final List getServices() {
        List services = this.services;
        // Returns the stored list itself when it has entries, and the shared EMPTY_LIST otherwise;
        // getPaymentOptions follows the same rule.
        if (services != null && !services.isEmpty()) {
            return this.services;
        }
        return FuelStation2.EMPTY_LIST;
    }

    @Override
    public final String getLabel() {
        return this.name4;
    }

    @Override
    public final Drawable getIcon() {
        // The icon is looked up by brand, not by station name.
        return IconCache.getInstance().getIcon(this.brand, "");
    }

    @Override
    public final List getPaymentOptions() {
        List paymentMethods = this.paymentMethods;
        if (paymentMethods != null && !paymentMethods.isEmpty()) {
            return this.paymentMethods;
        }
        return FuelStation2.EMPTY_LIST;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final String getIdString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(this.id);
        return stringBuilder.toString();
    }
}
