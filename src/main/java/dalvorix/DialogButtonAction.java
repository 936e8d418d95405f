package dalvorix;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Cancel (0) and OK (1) of the date and time dialog. OK reads the shown page, remembers it for
 * the next time and hands the picked time to the listener; both close the dialog.
 */
public final class DialogButtonAction implements Runnable {
    public final DateTimeDialog owner;
    public final int kind;

    public DialogButtonAction(DateTimeDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        final DateTimeDialog d = this.owner;
        if (this.kind == 1) {
            d.readPickers();
            Object shown = d.shownView != null ? d.shownView.getTag() : null;
            if (shown != null) {
                d.prefsHolder.prefs.edit().putString("shown", shown.toString()).apply();
            }
            d.listener.onCalendarSet((Calendar) d.selectedDate.clone());
        }
        if (d.listener instanceof DialogFragment) {
            ((DialogFragment) d.listener).dismiss();
        }
    }
}
