/*
 * A single class that serves several unrelated callback interfaces, choosing its behaviour in each
 * method from the index fixed at construction. accept saves one record type to the shared fuel
 * database. apply builds station items or lookup URLs. parse turns a station JSON object into an
 * InaStation. onApplyWindowInsets can pad a view, and get answers one of two readiness checks. The
 * same index means different things in different methods.
 */
package dalvorix;

import android.view.View;

import androidx.core.graphics.Insets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiFunctionHandler implements ValueReceiver, ContextConsumer, StateListener, ErrorHandler, ResultSupplier,
        Listenable, MarkerInterface2 {

    public final int index;

    public MultiFunctionHandler(int index) {
        this.index = index;
    }

    /**
     * Shared instances, one for each index from 25 to 29. Each method falls back to its default
     * branch for any index it does not list.
     */
    public static final MultiFunctionHandler ROUTE_ACTION = new MultiFunctionHandler(25);
    public static final MultiFunctionHandler STATION_URL = new MultiFunctionHandler(26);
    public static final MultiFunctionHandler LOGGER_ACTION = new MultiFunctionHandler(27);
    public static final MultiFunctionHandler STATION_PARSER = new MultiFunctionHandler(28);
    public static final MultiFunctionHandler MAP_SETTINGS_ACTION = new MultiFunctionHandler(29);

    public void accept(Object obj) throws Exception {
        switch (index) {
        case 0:
            Adblue adblue = (Adblue) obj;
            FuelDatabase.THE_INSTANCE.saveAdblue(adblue);
            break;
        case 6:
            Charging charging = (Charging) obj;
            FuelDatabase.THE_INSTANCE.saveCharging(charging);
            break;
        case 10:
            ExpenseEntry expensesData = (ExpenseEntry) obj;
            FuelDatabase.THE_INSTANCE.saveExpense(expensesData);
            break;
        case 20:
            OilEntry oil = (OilEntry) obj;
            FuelDatabase.THE_INSTANCE.saveOil(oil);
            break;
        case 22:
            TireRecord tire = (TireRecord) obj;
            FuelDatabase.THE_INSTANCE.saveTire(tire);
            break;
        // Any index not listed above, including 25 to 29, is cast to a Refueling.
        default:
            Refueling refueling = (Refueling) obj;
            FuelDatabase.THE_INSTANCE.saveRefueling(refueling);
            break;
        }
    }

    @Override
    public Object apply(Object obj) {
        String str;

        switch (index) {
        case 9:
            return new TreeItem((ItemData) obj);
        case 16:
            str = (String) obj;
            return FuelUtils2.concat("https://www.jet-austria.at/api/stations/id/", str);
        // The station id string is appended to a fixed base address. Index 16 uses a different
        // base address from every other index.
        default:
            str = (String) obj;
            return FuelUtils2.concat("https://www.jet.de/api/stations/id/", str);
        }
    }

    @Override
    public ListHolder2 parse(JSONObject obj) throws JSONException {
        double d = obj.getDouble("lat");
        double d2 = obj.getDouble("lng");
        // The fixed reference pair and the station coordinates are passed longitude first. A
        // station whose distance exceeds 999.9 is rejected with an unchecked throw.
        if (GeoUtils2.distance(15.966568d, 45.815399d, d2, d) > 999.9d) {
            throw sneakyThrow(new Exception("distance too big!"));
        }
        // This reads an empty key and falls back to 0 when it is absent.
        long optLong = obj.optLong("", 0);
        String string = obj.getString("url");
        String optString = obj.optString("name");
        String strTrim = obj.optString("city", "").trim();
        String optString2 = obj.optString("address", "");

        InaStation station = new InaStation(d2, d, optLong, string, optString, strTrim, optString2);
        station.phone = obj.optString("contact_phone", null);
        // A leading 0 in a contact phone number is replaced by the "+385 " prefix, so "091..."
        // becomes "+385 91...".
        if (station.phone != null && station.phone.startsWith("0")) {
            station.phone = "+385 " + station.phone.substring(1);
        }
        station.title = obj.optString("title", null);
        JSONArray jSONArray = obj.optJSONArray("fuel");
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                // Fuel codes with no entry in FUEL_BY_CODE are silently dropped.
                FuelType fuelType2 = (FuelType) InaStation.FUEL_BY_CODE.get(Integer.valueOf(jSONArray.getInt(i)));
                if (fuelType2 != null) {
                    station.fuelTypes.add(fuelType2);
                }
            }
        }
        return station;
    }

    @Override
    public void onResponse(StatusResponse statusResponse, String str) {
        int responseCode = statusResponse.responseCode;
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets2) {
        switch (index) {
        case 15:
            // Index 15 pads the view by the insets selected by type mask 647. Both branches return
            // CONSUMED.
            Insets insets = windowInsets2.getInsets(647);
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return WindowInsets2.CONSUMED;
        default:
            return WindowInsets2.CONSUMED;
        }
    }

    @Override
    public Object get() {
        switch (index) {
        case 2:
            if (XmlUtils.getCurrent() != null) {
                ServiceHandle handle = StationRepository.handle;
                // The result is true only when a current context exists and the handle is set, not
                // released, connected and enabled.
                if (handle != null && !handle.isReleased() && handle.isConnected() && (Boolean) ((DispatchHolder) StationRepository.handle.enabledFlag).get()) {
                    return true;
                }
            }
            return false;
        default:
            // For any other index, the result is true when a current context exists and at least
            // one counter is active.
            return XmlUtils.getCurrent() != null && ((Integer) Counters.activeCount.get()).intValue() > 0;
        }
    }

    @Override
    public void onResult(Object obj) {
        Boolean value = (Boolean) obj;
        switch (index) {
        case 4:
            break;
        default:
            break;
        }
    }

    /**
     * The owner argument is ignored; instances built this way always take index 21.
     */
    public MultiFunctionHandler(HandlerOwner owner) {
        this.index = 21;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
