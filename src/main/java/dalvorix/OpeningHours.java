package dalvorix;

import android.util.Log;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opening days and time periods read from a JSON object.
 */
public final class OpeningHours
{
    public final EnumSet<Weekday> days = EnumSet.noneOf(Weekday.class);
    public final ArrayList<TimeOfDay[]> periods = new ArrayList(1);
    public static final TreeMap<String, Weekday> DAY_CODES = new TreeMap();

    static {
        final String[] DAYS = new String[]{"mon", "tue", "wed", "thu", "fri", "sat", "sun", "hol"};
        final Weekday[] weekdays = new Weekday[]{Weekday.MO, Weekday.DI, Weekday.MI, Weekday.DO, Weekday.FR, Weekday.SA, Weekday.SO, Weekday.FE};

        // Codes pair with weekdays by index. Extra entries in the longer array are ignored.
        for (int i = 0; i < Math.min(DAYS.length, weekdays.length); i++) {
            OpeningHours.DAY_CODES.put(DAYS[i], weekdays[i]);
        }
    }

    /**
     * Create the opening hours from a JSON object. Missing keys will throw an
     * {@link JSONException}.
     * @param object {"days":[], "times":[]}
     * @throws JSONException will detail on the failed call.
     */
    public OpeningHours(final JSONObject object) throws JSONException
    {
        final JSONArray days = object.getJSONArray("days");
        final JSONArray times = object.getJSONArray("times");

        // Unknown day codes are skipped. Duplicates are stored once because days is an EnumSet.
        for (int i = 0; i < days.length(); i++) {
            final Weekday selection = OpeningHours.DAY_CODES.get(days.optString(i));

            if (selection != null)
                this.days.add(selection);
        }

        // Each period is parsed on its own. A failure is logged and drops only that period.
        for (int i = 0; i < times.length(); i++) {
            try {
                final JSONObject current = times.optJSONObject(i);

                // Entries that are not objects, or lack open or close, are skipped.
                if (current != null) {
                    String open = current.optString("open");
                    String close = current.optString("close");

                    if (!open.isEmpty() && !close.isEmpty()) {
                        // closing at midnight means the end of the day
                        close = "00:00".equals(close) ? "24:00" : close;
                        // Stored as [open, close].
                        final TimeOfDay[] imageList = new TimeOfDay[]{new TimeOfDay(open), new TimeOfDay(close)};
                        this.periods.add(imageList);
                    }
                }
            } catch (final Exception e) {
                Log.e("Tk4OpeningTime", "<init>", e);
            }
        }
    }
}
