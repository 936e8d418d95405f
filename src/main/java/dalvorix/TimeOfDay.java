/*
 * Holds an hour and minute pair, parses it from short time text, and orders, compares and hashes
 * it by total minutes since midnight.
 */
package dalvorix;

import java.util.Locale;

/**
 * A time of day in hours and minutes; 24:00 marks the end of a day.
 */
public final class TimeOfDay implements Comparable<TimeOfDay> {
    public final int hour;
    public final int minute;

    public TimeOfDay(final int hour, final int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Reads "H:mm", "HH:mm:ss" or "HH.mm".
     */
    public TimeOfDay(final String text) {
        // Splits on ':' or '.', so "7.30" gives 7:30, "07:30:15" drops the seconds, and "7" gives
        // 7:00. Empty or non-numeric parts throw NumberFormatException.
        final String[] parts = text.trim().split("[:.]");
        this.hour = Integer.parseInt(parts[0].trim());
        this.minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
    }

    /**
     * 24:00 gives 1440. Values are not range-checked, so 1:60 gives 120.
     */
    public final int minutes() {
        return this.hour * 60 + this.minute;
    }

    @Override
    public int compareTo(final TimeOfDay other) {
        return Integer.compare(this.minutes(), other.minutes());
    }

    @Override
    public boolean equals(final Object other) {
        // Equality follows total minutes, so 1:60 equals 2:00, matching compareTo and hashCode.
        return other instanceof TimeOfDay && ((TimeOfDay) other).minutes() == this.minutes();
    }

    @Override
    public int hashCode() {
        return this.minutes();
    }

    @Override
    public String toString() {
        // Minutes are padded to two digits and hours are not: 7:05 prints as "7:05".
        return String.format(Locale.ROOT, "%d:%02d", this.hour, this.minute);
    }
}
