/*
 * Static helpers over station sets. Every set they build is a ConcurrentSkipListSet ordered by
 * DEFAULT_ORDER, so an element that compares equal to one already present is not added.
 * parseStations builds a set from JSON with a parser. The filters copy matching stations into new
 * sets. openNow relies on isOpen and the current time. The text helpers pull times and day names
 * out of opening-hours strings, and distanceKm gives the great-circle distance that filterByRadius
 * compares.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for the sets of stations the providers return: building, parsing, filtering by fuel
 * type, radius and opening hours, and small text helpers for opening hours.
 */
public final class StationSets {
    /**
     * The order of a station set: by id, so each station is held once.
     */
    public static final Comparator DEFAULT_ORDER = new Comparator() {
        // Compares the numeric id, then the id string, then longitude, then latitude. Two stations
        // with id 5 and id strings "a" and "b" are both kept.
        @Override
        public int compare(final Object first, final Object second) {
            final PriceRequest a = (PriceRequest) first;
            final PriceRequest b = (PriceRequest) second;
            final int result = Long.compare(a.getId(), b.getId());
            if (result != 0) {
                return result;
            }
            // String.valueOf turns a null id string into "null", so it compares as that text.
            final int byText = String.valueOf(a.getIdString()).compareTo(String.valueOf(b.getIdString()));
            if (byText != 0) {
                return byText;
            }
            final int byLongitude = Double.compare(a.getLongitude(), b.getLongitude());
            return byLongitude != 0 ? byLongitude : Double.compare(a.getLatitude(), b.getLatitude());
        }
    };
    /**
     * The same comparator object as DEFAULT_ORDER.
     */
    public static final Comparator EMPTY = DEFAULT_ORDER;

    private StationSets() {
    }

    /**
     * ConcurrentSkipListSet throws on null elements, which is why callers check for null before
     * adding.
     */
    public static ConcurrentSkipListSet newSet(final Comparator order) {
        return new ConcurrentSkipListSet(order);
    }

    public static ConcurrentSkipListSet sortedSetOf(final Comparator order) {
        return newSet(order);
    }

    /**
     * Maps each object of the array with parser; objects it cannot read are left out.
     */
    public static ConcurrentSkipListSet parseStations(final JSONArray array, final ErrorHandler parser) {
        // A parser that throws or returns null leaves that entry out. An entry equal under
        // DEFAULT_ORDER to an earlier one is dropped.
        final ConcurrentSkipListSet stations = newSet(DEFAULT_ORDER);
        for (int i = 0; i < array.length(); i++) {
            try {
                final JSONObject json = array.getJSONObject(i);
                final Object station = parser.parse(json);
                if (station != null) {
                    stations.add(station);
                }
            } catch (Exception ignored) {
            }
        }
        return stations;
    }

    /**
     * Stations that offer the fuel type (priced or not).
     */
    public static ConcurrentSkipListSet filterByFuel(final Collection stations, final FuelType fuelType) {
        final ConcurrentSkipListSet result = newSet(DEFAULT_ORDER);
        for (final Object station : stations) {
            // FuelStation2 counts when the type is listed or available. Any other element is cast
            // to ListHolder2.
            if (station instanceof FuelStation2 ? ((FuelStation2) station).fuelTypes.contains(fuelType) || ((FuelStation2) station).isAvailable(fuelType)
                    : ((ListHolder2) station).isAvailable(fuelType)) {
                result.add(station);
            }
        }
        return result;
    }

    /**
     * Stations at most km kilometres from (latitude, longitude), the order all providers pass.
     */
    public static ConcurrentSkipListSet filterByRadius(final Collection stations, final double km, final double latitude, final double longitude) {
        final ConcurrentSkipListSet result = newSet(DEFAULT_ORDER);
        for (final Object station : stations) {
            final PriceRequest point = (PriceRequest) station;
            // distanceKm takes longitude first. The bound is inclusive: a station exactly km away
            // is kept.
            if (distanceKm(longitude, latitude, point.getLongitude(), point.getLatitude()) <= km) {
                result.add(station);
            }
        }
        return result;
    }

    /**
     * Stations open now; a station without known hours is kept.
     */
    public static ConcurrentSkipListSet openNow(final Collection stations) {
        final ConcurrentSkipListSet result = newSet(DEFAULT_ORDER);
        // Taken once, so every station is judged at the same instant.
        final Calendar now = Calendar.getInstance();
        for (final Object station : stations) {
            if (isOpen(((ListHolder2) station).getOpeningHours(), now)) {
                result.add(station);
            }
        }
        return result;
    }

    public static boolean isOpen(final FuelWrapper hours, final Calendar time) {
        // Hours that are unknown, not held in an EnumMap, or all empty count as open.
        if (hours == null || !(hours.target instanceof EnumMap) || hours.allEmpty()) {
            return true;
        }
        final int dayOfWeek = time.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. (d+5)%7 maps Monday (2) to 0 and Sunday
        // (1) to 6. (d+4)%7 gives the day before, so Monday maps to 6 (Sunday).
        final Weekday day = Weekday.values()[(dayOfWeek + 5) % 7];
        final Weekday previous = Weekday.values()[(dayOfWeek + 4) % 7];
        // Minutes since midnight: 14:30 gives 870.
        final int minutes = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        final EnumMap days = (EnumMap) hours.target;
        // Every weekday key must map to a set, possibly empty.
        for (final Object item : (Set) days.get(day)) {
            final FuelSlot slot = (FuelSlot) item;
            final int from = slot.from.minutes();
            final int to = slot.to.minutes();
            // A normal slot is half-open, from inclusive and to exclusive. A slot with to before
            // from runs to midnight: 22:00–06:00 (1320–360) at 23:00 (1380) is open. A slot with
            // equal ends never matches.
            if (from <= to ? from <= minutes && minutes < to : from <= minutes) {
                return true;
            }
        }
        // A period of the day before that runs past midnight
        for (final Object item : (Set) days.get(previous)) {
            final FuelSlot slot = (FuelSlot) item;
            // The early-morning tail of yesterday's wrapping slot. With Monday 22:00–06:00,
            // Tuesday 05:00 (300) is open.
            if (slot.to.minutes() < slot.from.minutes() && minutes < slot.to.minutes()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sets keep their comparator's order, so there is nothing left to sort.
     */
    public static void sortStations(final Collection stations) {
    }

    /**
     * Puts a newline between items, with none at the end. An empty collection gives "", and a null
     * item appends "null".
     */
    public static String joinLines(final Collection items) {
        final StringBuilder sb = new StringBuilder();
        for (final Object item : items) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Every time of day ("7:00", "22.30") found in the text, in order.
     */
    public static ArrayList parseTimes(final String text) {
        final ArrayList times = new ArrayList();
        if (text == null) {
            return times;
        }
        // One or two hour digits, ':' or '.', then two minute digits. "Mo-Fr 7:00-22.30" gives
        // 7:00 and 22:30, and the values are not range-checked here.
        final Matcher matcher = Pattern.compile("(\\d{1,2})[:.](\\d{2})").matcher(text);
        while (matcher.find()) {
            times.add(new TimeOfDay(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))));
        }
        return times;
    }

    /**
     * Returns every time found, not only a start and an end.
     */
    public static ArrayList parseTimeRange(final String text) {
        return parseTimes(text);
    }

    /**
     * The days named in a text such as "Mo-Fr", "Sa, So" or "Mon-Sun" (German or English day
     * abbreviations, ranges with '-').
     */
    public static TreeSet parseDays(final String text) {
        final TreeSet days = new TreeSet();
        // The row index is the Weekday ordinal used below. The row at index 7 is used as
        // Weekday.values()[7].
        final String[][] names = {{"mo"}, {"di", "tu"}, {"mi", "we"}, {"do", "th"}, {"fr"}, {"sa"}, {"so", "su"}, {"fe", "ho"}};
        // Only the first two letters of each word are compared, lowercased. "Mon-Sun" gives "Mo"
        // and "Su", so indexes 0 to 6. "Sa, So" gives two matches. Other words such as "Uhr" match
        // the pattern but are skipped as unknown.
        final Matcher matcher = Pattern.compile("([A-Za-z]{2})[a-z]*\\.?(\\s*-\\s*([A-Za-z]{2})[a-z]*\\.?)?").matcher(text == null ? "" : text);
        while (matcher.find()) {
            final int from = dayIndex(names, matcher.group(1));
            if (from < 0) {
                continue;
            }
            // An unknown end day counts as the start day alone. A reversed range such as "Fr-Mo"
            // (4 to 0) adds nothing.
            final int to = matcher.group(3) != null ? dayIndex(names, matcher.group(3)) : from;
            for (int i = from; i <= (to < 0 ? from : to); i++) {
                days.add(Weekday.values()[i]);
            }
        }
        return days;
    }

    /**
     * Returns -1 for a name in no row.
     */
    private static int dayIndex(final String[][] names, final String name) {
        final String key = name.toLowerCase();
        for (int i = 0; i < names.length; i++) {
            for (final String candidate : names[i]) {
                if (candidate.equals(key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Great-circle distance in km.
     */
    public static double distanceKm(final double longitude1, final double latitude1, final double longitude2, final double latitude2) {
        // Haversine on a sphere of radius 6371 km. One degree of latitude gives about 111.2 km.
        final double dLat = Math.toRadians(latitude2 - latitude1);
        final double dLon = Math.toRadians(longitude2 - longitude1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
