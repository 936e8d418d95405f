package dalvorix;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;

/**
 * The date and time picker of the edit forms; the chosen time goes to the screen's
 * DateCallback.onDateChanged.
 */
public final class TimestampDialog extends AbstractDateTimeDialogFragment {

    public TimestampDialog() {
    }

    /** Opens the picker at the given time (tag "TimestampInputDialog"). */
    public static TimestampDialog show(FragmentActivity activity, long time, String tag, boolean withTime) {
        TimestampDialog dialog = new TimestampDialog();
        Bundle args = new Bundle();
        args.putLong("time", time);
        args.putString("tag", tag);
        args.putBoolean("withTime", withTime);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "TimestampInputDialog");
        return dialog;
    }

    @Override
    public final boolean applyCalendar(AndroidContext context, Calendar calendar, String tag) {
        if (context instanceof DateCallback) {
            ((DateCallback) context).onDateChanged(calendar);
            return true;
        }
        return false;
    }
}
