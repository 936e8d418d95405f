/*
 * Represents a fuel station from an Italian registry service, identified by stationId.
 * fetchDetails downloads the station's JSON detail record and passes it to parseDetails.
 * parseDetails fills phone, email, the three address parts, the service list and a weekly opening
 * schedule. Until parseDetails sets them, the street, postal code and city getters fall back to
 * the inherited fields, and the opening hours stay null.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItalianStation extends FuelStation2 {
    public static final int NONE;
    public String city2;
    public String email;
    public String phone;
    public FuelWrapper schedule;
    public ArrayList services;
    public String street2;
    public long stationId;
    public String title;
    public String brand;
    public String province;

    static {
        NONE = 0;
    }

    /**
     * Fields start as empty strings or null, so each getter has a defined value before any details
     * arrive.
     */
    public ItalianStation(final String s, final double n, final double n2, final Set set) {
        super(s, n, n2, null, null, null, set);
        this.stationId = 0L;
        this.brand = "";
        this.title = "";
        this.schedule = null;
        this.street2 = null;
        this.city2 = null;
        this.province = null;
        this.phone = "";
        this.email = "";
        this.services = null;
    }

    public final void parseDetails(final JSONObject jsonObject) throws JSONException {
        this.phone = jsonObject.optString("phoneNumber");
        this.email = jsonObject.optString("email");
        // getString sits outside the try. A missing "address" key therefore throws a JSONException
        // out of this method after phone and email are already set.
        final String string = jsonObject.getString("address");
        try {
            if (string == null || string.isEmpty() || "null".equals(string)) {
                throw new IllegalArgumentException();
            }
            // Splits on "-"; for example, "Via Roma 1 - 20100 Milano MI" gives street2 "Via Roma
            // 1", city2 "20100" and province "Milano MI". Only the first two dash pieces are read.
            final String[] split = string.trim().split("-");
            this.street2 = split[0].trim();
            final String[] split2 = split[1].trim().split(" ");
            this.city2 = split2[0].trim();
            this.province = split[1].trim().substring(this.city2.length()).trim();
        }
        catch (Exception ex) {
            // A null, empty or "null" address, or one without a dash, lands here and sets all
            // three parts to "". That also stops the getters from falling back to the inherited
            // fields.
            this.province = "";
            this.city2 = "";
            this.street2 = "";
        }
        final JSONArray optJSONArray = jsonObject.optJSONArray("services");
        if (optJSONArray != null) {
            try {
                this.services = new ArrayList(optJSONArray.length());
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    // An entry without a description stops the loop but keeps the services already
                    // added.
                    this.services.add(optJSONArray.getJSONObject(i).getString("description"));
                }
            }
            catch (Exception ex2) {}
        }
        final JSONArray optJSONArray2 = jsonObject.optJSONArray("orariapertura");
        if (optJSONArray2 == null || optJSONArray2.length() <= 0) {
            return;
        }
        // Each day starts with an empty list. EnumMap iterates in Weekday order, so the schedule
        // is built day by day.
        final EnumMap enumMap = new EnumMap(Weekday.class);
        for (final Weekday weekDay : Weekday.values()) {
            enumMap.put(weekDay, new ArrayList(2));
        }
        for (int j = 0; j < optJSONArray2.length(); ++j) {
            final JSONObject jsonObject2 = optJSONArray2.getJSONObject(j);
            // The day id is 1-based; for example, 1 maps to Weekday.values()[0]. An id outside the
            // range throws and aborts parsing.
            final Weekday weekDay2 = Weekday.values()[jsonObject2.getInt("giornoSettimanaId") - 1];
            // Missing flags default to self-service and continuous hours, and to not being open
            // all day.
            final boolean optBoolean = jsonObject2.optBoolean("flagSelf", true);
            final boolean optBoolean2 = jsonObject2.optBoolean("flagOrarioContinuato", true);
            final boolean optBoolean3 = jsonObject2.optBoolean("flagH24");
            // Self-service hours replace any earlier entry for the day; others only fill an empty day.
            if (optBoolean || ((List)enumMap.get(weekDay2)).isEmpty()) {
                ((List)enumMap.get(weekDay2)).clear();
                // The all-day flag outranks the continuous flag and gives one slot from 0:00 to
                // 24:00.
                if (optBoolean3) {
                    ((List)enumMap.get(weekDay2)).add(new FuelSlot(weekDay2, new TimeOfDay(0, 0), new TimeOfDay(24, 0)));
                }
                else if (optBoolean2) {
                    // Continuous hours give one slot. A missing time, or one that throws while the
                    // slot is built, drops that slot silently.
                    try {
                        ((List)enumMap.get(weekDay2)).add(new FuelSlot(weekDay2, new TimeOfDay(jsonObject2.getString("oraAperturaOrarioContinuato")), new TimeOfDay(jsonObject2.getString("oraChiusuraOrarioContinuato"))));
                    }
                    catch (Exception ex3) {}
                }
                else {
                    // Otherwise morning and afternoon slots are added separately, so one can fail
                    // while the other is kept.
                    try {
                        ((List)enumMap.get(weekDay2)).add(new FuelSlot(weekDay2, new TimeOfDay(jsonObject2.getString("oraAperturaMattina")), new TimeOfDay(jsonObject2.getString("oraChiusuraMattina"))));
                    }
                    catch (Exception ex5) {}
                    try {
                        ((List)enumMap.get(weekDay2)).add(new FuelSlot(weekDay2, new TimeOfDay(jsonObject2.getString("oraAperturaPomeriggio")), new TimeOfDay(jsonObject2.getString("oraChiusuraPomeriggio"))));
                    }
                    catch (Exception ex4) {}
                }
            }
        }
        // Slots are added day by day in Weekday order, with each day's slots in the order they
        // were added.
        final FuelWrapper schedule = new FuelWrapper(8);
        final Iterator<Weekday> iterator2 = enumMap.keySet().iterator();
        while (iterator2.hasNext()) {
            for (final FuelSlot openingPeriod : (List<FuelSlot>)enumMap.get(iterator2.next())) {
                schedule.addEntry(openingPeriod);
            }
        }
        // A schedule with no entries leaves the previous value in place, which is null on a first
        // parse.
        if (!schedule.allEmpty()) {
            this.schedule = schedule;
        }
    }

    @Override
    public final String getPhone() {
        if (!this.phone.isEmpty()) {
            return this.phone;
        }
        return "";
    }

    @Override
    public final StationType getDataSource() {
        return StationTypes.ITALIAN;
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        final FuelWrapper schedule = this.schedule;
        if (schedule != null) {
            return schedule;
        }
        return null;
    }

    
    public final ListHolder2 fetchDetails() {
        try {
            // Any download or parse failure is swallowed. The returned station may then hold only
            // the fields parsed before the error.
            this.parseDetails(new JSONObject(new HttpClient(AppContext.serviceUrl("https://carburanti.mise.gov.it/ospzApi/registry/servicearea/" + this.stationId), 0).executeGet()));
        }
        catch (Exception ex) {}
        return this;
    }

    @Override
    public final String getUrl() {
        return "https://carburanti.mise.gov.it/ospzSearch/dettaglio/" + this.stationId;
    }

    @Override
    public final String getSourceId() {
        return "mise.gov.it";
    }

    @Override
    public final List getServices() {
        final ArrayList services = this.services;
        // A null or empty service list yields the shared FuelStation2.EMPTY_LIST instead.
        if (services != null && !services.isEmpty()) {
            return this.services;
        }
        return FuelStation2.EMPTY_LIST;
    }

    @Override
    public final String getLabel() {
        return this.title;
    }

    @Override
    public final String getMail() {
        if (!this.email.isEmpty()) {
            return this.email;
        }
        return "";
    }

    @Override
    public final Drawable getIcon() {
        return IconCache.getInstance().getIcon(this.brand, "it");
    }

    @Override
    public final long getId() {
        return this.stationId;
    }

    @Override
    public final String getIdString() {
        return "" + this.stationId;
    }

    @Override
    public final String getStreet() {
        // After a failed address parse, street2 is "" rather than null, so the empty string is
        // returned instead of the inherited street.
        final String street2 = this.street2;
        if (street2 != null) {
            return street2;
        }
        return street;
    }

    @Override
    public final String getPostalCode() {
        final String city2 = this.city2;
        if (city2 != null) {
            return city2;
        }
        return postalCode;
    }

    @Override
    public final String getCity() {
        final String province = this.province;
        if (province != null) {
            return province;
        }
        return city;
    }
}
