/*
 * Copies each time-picker change into fields 11 and 12 of the owning dialog's workingDate, then
 * has the dialog refresh its menu titles.
 */
package dalvorix;

import android.widget.TimePicker;

public final class TimePickerListener implements TimePicker.OnTimeChangedListener {
    public final DateTimeDialog owner;

    public TimePickerListener(DateTimeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hour, int minute) {
        final DateTimeDialog owner = this.owner;
        owner.workingDate.set(11, hour);
        owner.workingDate.set(12, minute);
        owner.updateMenuTitles();
    }

}
