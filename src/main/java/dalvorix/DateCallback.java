package dalvorix;

import java.util.Calendar;

public interface DateCallback {
    /**
     * Called with the newly selected date
     *
     * @param date date that was selected
     **/
    void onDateChanged(Calendar date);
}
