package dalvorix;

import android.widget.DatePicker;

/**
 * Sets the earliest (which 0) or latest (which 1) selectable date on the pickers of the date and
 * time dialog, once they are laid out.
 */
public final class DateLimitTask implements Runnable {
    public final DateTimeController controller;
    public final long value;
    public final int which;

    public DateLimitTask(DateTimeController controller, long value, int which) {
        this.controller = controller;
        this.value = value;
        this.which = which;
    }

    @Override
    public void run() {
        DateTimeDialog picker = this.controller.picker;
        for (DatePicker p : new DatePicker[] {picker.datePicker, picker.inlineDatePicker}) {
            if (this.which == 0) {
                p.setMinDate(this.value);
            } else {
                p.setMaxDate(this.value);
            }
        }
    }
}
