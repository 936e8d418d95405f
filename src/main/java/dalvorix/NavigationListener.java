package dalvorix;

import android.view.MenuItem;

import java.util.Calendar;

/**
 * Moves a period (first = from, second = to, both Calendars, to exclusive) back or forward and
 * refreshes the targets: a whole calendar month moves by one month, any other period by its own
 * length in days.
 */
public final class NavigationListener implements MenuItem.OnMenuItemClickListener {
    public final DispatchHolder period;
    public final boolean back;
    public final Refreshable[] targets;

    public NavigationListener(DispatchHolder period, boolean back, Refreshable[] targets) {
        this.period = period;
        this.back = back;
        this.targets = targets;
    }

    /** True when from is the 1st of a month at 00:00 and to the 1st of the next month. */
    public static boolean isMonth(Calendar from, Calendar to) {
        if (from.get(Calendar.DAY_OF_MONTH) != 1 || from.get(Calendar.HOUR_OF_DAY) != 0 || from.get(Calendar.MINUTE) != 0) {
            return false;
        }
        final Calendar next = (Calendar) from.clone();
        next.add(Calendar.MONTH, 1);
        return next.getTimeInMillis() == to.getTimeInMillis();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final Calendar from = (Calendar) ((Calendar) period.first).clone();
        final Calendar to = (Calendar) ((Calendar) period.second).clone();
        final int sign = back ? -1 : 1;
        if (isMonth(from, to)) {
            from.add(Calendar.MONTH, sign);
            to.setTimeInMillis(from.getTimeInMillis());
            to.add(Calendar.MONTH, 1);
        } else {
            final int days = (int) Math.max(1L, Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0));
            from.add(Calendar.DATE, sign * days);
            to.add(Calendar.DATE, sign * days);
        }
        period.first = from;
        period.second = to;
        for (Refreshable target : targets) {
            target.refresh();
        }
        return true;
    }
}
