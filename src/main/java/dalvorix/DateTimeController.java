package dalvorix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Kind 2 of the merged AdEvent2: the date and time picker dialog (a DateTimeDialog page view in a
 * plain dialog), with its time and its earliest and latest date.
 */
public final class DateTimeController {
    public final int kind;
    /** The page view of the open dialog. */
    public DateTimeDialog picker;
    /** The same page view. */
    public DateTimeDialog dialog;
    public Calendar calendar = new GregorianCalendar();
    public long minDate = Long.MIN_VALUE;
    public long maxDate = Long.MAX_VALUE;

    public DateTimeController(int kind) {
        this.kind = kind;
    }

    public final void setCalendar(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
        if (this.picker != null) {
            this.picker.selectedDate = (Calendar) calendar.clone();
            this.picker.updatePickers();
        }
    }

    /** withSeconds picks the wheel picker (with seconds) for the combined page. */
    public final Dialog createDialog(Context context, boolean withTime, boolean withSeconds, DateTimeListener listener,
                                     Bundle state) {
        DateTimeDialog pages = new DateTimeDialog(this, context, withTime, withSeconds, state, listener);
        this.picker = pages;
        this.dialog = pages;
        pages.selectedDate = (Calendar) this.calendar.clone();
        pages.updatePickers();
        Dialog dialog = new Dialog(context);
        if (pages.dialogHelper.getParent() instanceof ViewGroup) {
            ((ViewGroup) pages.dialogHelper.getParent()).removeView(pages.dialogHelper);
        }
        dialog.setContentView(pages.dialogHelper);
        return dialog;
    }
}
