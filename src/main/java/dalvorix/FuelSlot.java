/*
 * Holds one day's opening period as a from and a to TimeOfDay, built from times, hour and minute
 * numbers or a text range. Ordering, equality and hashing use only from and to, so the day never
 * takes part in them.
 */
package dalvorix;

/**
 * One opening period of a day: from and to.
 */
public final class FuelSlot implements Comparable<FuelSlot> {
    public final Weekday day;
    public final TimeOfDay from;
    public final TimeOfDay to;

    public FuelSlot(final Weekday day, final TimeOfDay from, final TimeOfDay to) {
        this.day = day;
        this.from = from;
        this.to = to;
    }

    public FuelSlot(final Weekday day, final TimeOfDay[] period) {
        this(day, period[0], period[1]);
    }

    public FuelSlot(final Weekday day, final int fromHour, final int fromMinute, final int toHour, final int toMinute) {
        this(day, new TimeOfDay(fromHour, fromMinute), new TimeOfDay(toHour, toMinute));
    }

    /**
     * Reads "from-to", for example "06:00-22:00".
     */
    public FuelSlot(final Weekday day, final String range) {
        this(day, parseRange(range));
    }

    public static TimeOfDay[] parseRange(final String range) {
        // Splits at a hyphen or en dash with optional blanks around it, so "06:00 – 22:00" gives
        // "06:00" and "22:00"; text without a dash leaves one part and parts[1] throws
        // ArrayIndexOutOfBoundsException.
        final String[] parts = range.trim().split("\\s*[-\u2013]\\s*");
        return new TimeOfDay[]{new TimeOfDay(parts[0]), new TimeOfDay(parts[1])};
    }

    @Override
    public int compareTo(final FuelSlot other) {
        // Sorts by start time, and by end time when the starts are equal.
        final int c = this.from.compareTo(other.from);
        return c != 0 ? c : this.to.compareTo(other.to);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof FuelSlot && this.compareTo((FuelSlot) other) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal slots always get equal hashes.
        return this.from.hashCode() * 31 + this.to.hashCode();
    }
}
