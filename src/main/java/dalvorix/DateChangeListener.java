package dalvorix;

import android.widget.DatePicker;

/**
 * Keeps the date picked so far in the date and time dialog and shows it on its page button.
 */
public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    public final DateTimeDialog owner;

    public DateChangeListener(DateTimeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        this.owner.workingDate.set(year, month, day);
        this.owner.updateMenuTitles();
    }
}
