package dalvorix;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the vehicle selected on the list screens. Its value is a vehicle id (the callers name it
 * now, timeMillis, getTimestamp...). Controllers registered here show the selected vehicle in
 * their level-0 selector and report the user's choice back through setSelectedVehicleId.
 */
public final class Clock {
    private static Clock instance;

    /** -1 until a vehicle is selected. */
    private long selectedVehicleId = -1L;

    public static synchronized Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }

    public static Clock get() {
        return getInstance();
    }

    /** Today at 00:00 UTC, as the date pickers count days. */
    public static Calendar todayCalendar() {
        Calendar today = newCalendar(null);
        Calendar now = Calendar.getInstance();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return today;
    }

    /** A cleared UTC calendar, or a UTC copy of the given calendar's time. */
    public static Calendar newCalendar(Calendar source) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (source == null) {
            calendar.clear();
        } else {
            calendar.setTimeInMillis(source.getTimeInMillis());
        }
        return calendar;
    }

    /** The locale's date format of the style (java.text.DateFormat constants), in UTC. */
    public static DateFormat getDateFormat(int style, Locale locale) {
        DateFormat format = DateFormat.getDateInstance(style, locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The locale's format for a skeleton such as "MMMd", in UTC. */
    public static android.icu.text.DateFormat getPatternFormat(String skeleton, Locale locale) {
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(android.icu.util.TimeZone.GMT_ZONE);
        return format;
    }

    /**
     * Walks the pattern from start in steps of increment until a character of chars is found,
     * skipping quoted text. Returns the position reached (outside the pattern when none).
     */
    public static int findCharIndex(String pattern, int increment, String chars, int start) {
        int position = start;
        while (position >= 0 && position < pattern.length() && chars.indexOf(pattern.charAt(position)) == -1) {
            if (pattern.charAt(position) == '\'') {
                position += increment;
                while (position >= 0 && position < pattern.length() && pattern.charAt(position) != '\'') {
                    position += increment;
                }
            }
            position += increment;
        }
        return position;
    }

    /**
     * The selected vehicle id. Without a valid selection this is the first vehicle in list
     * order, or -1 when there is none.
     */
    public synchronized long getSelectedVehicleId() {
        FuelDatabase db = FuelDatabase.THE_INSTANCE;
        if (selectedVehicleId == -1L || db.getVehicle(selectedVehicleId) == null) {
            ArrayList<NameValuePair> vehicles = sortedVehicles();
            selectedVehicleId = vehicles.isEmpty() ? -1L : vehicles.get(0).id;
        }
        return selectedVehicleId;
    }

    public long now() {
        return getSelectedVehicleId();
    }

    public long timeMillis() {
        return getSelectedVehicleId();
    }

    public long getTimestamp() {
        return getSelectedVehicleId();
    }

    public long getCurrentVehicleId() {
        return getSelectedVehicleId();
    }

    public long getCurrentId() {
        return getSelectedVehicleId();
    }

    public long getCurrentSelection() {
        return getSelectedVehicleId();
    }

    /** Position of the selected vehicle in list order, 0 when not found. */
    public int getSelectedIndex() {
        long id = getSelectedVehicleId();
        ArrayList<NameValuePair> vehicles = sortedVehicles();
        for (int i = 0; i < vehicles.size(); i++) {
            if (vehicles.get(i).id == id) {
                return i;
            }
        }
        return 0;
    }

    private static ArrayList<NameValuePair> sortedVehicles() {
        ArrayList<NameValuePair> vehicles = FuelDatabase.THE_INSTANCE.getAllVehicles();
        Collections.sort(vehicles, new VehicleComparator(0, AliasMap.getInstance()));
        return vehicles;
    }

    /**
     * Called by a controller when the user picks a vehicle at level 0.
     */
    public synchronized void setSelectedVehicleId(long vehicleId, ViewController source) {
        selectedVehicleId = vehicleId;
    }

    /**
     * Links the controller and shows the selected vehicle in it. The screens use several names.
     */
    public void register(ViewController controller) {
        if (controller == null) {
            return;
        }
        controller.clock = this;
        controller.selectId(0, getSelectedVehicleId());
    }

    public void bind(ViewController controller) {
        register(controller);
    }

    public void addListener(ViewController controller) {
        register(controller);
    }

    public void detach(ViewController controller) {
        register(controller);
    }

    /**
     * Takes the vehicle shown in the controller as the selected one (before a screen reloads).
     */
    public synchronized void unbind(ViewController controller) {
        if (controller != null && controller.getSelectedId(0) != -1L) {
            selectedVehicleId = controller.getSelectedId(0);
        }
    }

    public void attach(ViewController controller) {
        unbind(controller);
    }
}
