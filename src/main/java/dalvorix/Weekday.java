package dalvorix;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Days of an opening-hours list, Monday first; FE holds the public-holiday hours.
 */
public enum Weekday {
    MO, DI, MI, DO, FR, SA, SO, FE;

    /**
     * The day's full name in the given language; "Holiday" for FE.
     */
    public String getDisplayName(final Locale locale) {
        if (this == FE) {
            return "Holiday";
        }
        return DayOfWeek.of(this.ordinal() + 1).getDisplayName(TextStyle.FULL, locale);
    }
}
