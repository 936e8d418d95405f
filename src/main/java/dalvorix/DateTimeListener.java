package dalvorix;

import java.util.Calendar;

/**
 * Told the date and time picked in the date and time dialog; true when it was taken.
 */
public interface DateTimeListener {
    boolean onCalendarSet(Calendar calendar);
}
