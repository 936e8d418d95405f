/*
 * Tracks a recurring date whose cycle is counted in days, months or years, as period2 is 0, 1 or
 * anything else. daysRemaining finds the next occurrence of the initial date stepped by the
 * period. targetDate, periodStart, getPeriod, getName, getTypeLabel and isRepeating all build on
 * that result. UnitUtils.toJulianDay turns calendars into integer day numbers so dates can be
 * subtracted.
 */
package dalvorix;

import android.database.Cursor;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CursorDateItem
        extends Maintenance {
    public int period2;

    public CursorDateItem(
            Cursor cursor,
            int periodType) {
        super(cursor);
        this.period2 = periodType;
    }

    @Override
    public Object getLimit() {
        return new GregorianCalendar();
    }

    @Override
    public double getPeriod() {
        // Gives the days left as a percentage of one period, counting months as 30 days and years
        // as 365. For example, period2 1 with period 2 and 15 days left gives 100*15/60 = 25.0.
        switch (this.period2) {
            case 0: {
                return 100.0 * (double) this.daysRemaining() / this.period;
            }
            case 1: {
                return 100.0 * (double) this.daysRemaining() / (this.period * 30.0);
            }
        }
        return 100.0 * (double) this.daysRemaining() / (this.period * 365.0);
    }

    @Override
    public String getName() {
        GregorianCalendar gregorianCalendar = this.targetDate();
        return UnitUtils.getShortDateFormat().format(gregorianCalendar.getTime());
    }

    @Override
    public double computeRemaining(Object object) {
        return UnitUtils.toJulianDay((Calendar) object);
    }

    @Override
    public String getTypeLabel() {
        DalvoRixApp dalvoRixApp = DalvoRixApp.getInstance();
        return dalvoRixApp.getString(R.string.xDaysRemaining, new Object[]{this.daysRemaining()});
    }

    public GregorianCalendar periodStart() {
        // Steps back one period from the target date, using Calendar field 5 (day of month), 2
        // (month) or 1 (year) to match period2.
        switch (this.period2) {
            case 0: {
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTimeInMillis(this.targetDate().getTimeInMillis());
                gregorianCalendar.add(5, -this.periodLength());
                return gregorianCalendar;
            }
            case 1: {
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTimeInMillis(this.targetDate().getTimeInMillis());
                gregorianCalendar.add(2, -this.periodLength());
                return gregorianCalendar;
            }
        }
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(this.targetDate().getTimeInMillis());
        gregorianCalendar.add(1, -this.periodLength());
        return gregorianCalendar;
    }

    public CursorDateItem(
            long id,
            String name,
            GregorianCalendar initialDate,
            int period,
            boolean notify,
            Double latestNotification,
            Double lastNotification,
            int entryType
    ) throws Exception {

        // Maps entryType 1 to MONTHS, 2 to YEARS and anything else to DAYS. lastNotification goes
        // through clampPeriod with a bound of the period in days minus one, so 3 months gives 89.
        this(
                id,
                entryType == 1 ? MaintenanceType.MONTHS : (entryType == 2 ? MaintenanceType.YEARS : MaintenanceType.DAYS),
                name,
                initialDate,
                period,
                notify,
                latestNotification,
                Maintenance.clampPeriod(lastNotification, entryType == 1 ? period * 30 - 1 : (entryType == 2 ? period * 365 - 1 : period - 1))
        );
        // Must be set here because the delegated constructor leaves period2 at 0, and periodStart
        // below depends on it.
        this.period2 = entryType;
        // With notifications on, a residual period set and no earlier notification,
        // lastNotification is seeded with the current cycle's start day, so isRepeating compares
        // against that day instead of 0.
        if (this.doNotification && this.residualPeriod != null && this.lastNotification == null) {
            this.lastNotification = (double) UnitUtils.toJulianDay(this.periodStart());
        }
    }

    public CursorDateItem(
            long id,
            MaintenanceType entryType,
            String name,
            Calendar initialDate,
            int period,
            boolean notify,
            Double latestNotification,
            Double lastNotification
    ) throws Exception {
        super(
                id,
                entryType,
                name,
                UnitUtils.toJulianDay(initialDate),
                period,
                notify,
                latestNotification,
                lastNotification
        );
    }

    public GregorianCalendar targetDate() {
        // Returns today plus daysRemaining days, keeping the current time of day.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.add(5, this.daysRemaining());
        return gregorianCalendar;
    }

    @Override
    public boolean isRepeating() {
        if (this.doNotification) {
            Double d = this.residualPeriod;
            if (d != null) {
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                GregorianCalendar gregorianCalendar2 = this.targetDate();
                GregorianCalendar gregorianCalendar3 = this.periodStart();
                // Moves both the target date and the cycle start earlier by residualPeriod days,
                // giving the notify day for this cycle and for the previous one.
                gregorianCalendar2.add(5, -(int) Math.round(d));
                gregorianCalendar3.add(5, -(int) Math.round(d));
                int today = UnitUtils.toJulianDay(gregorianCalendar);
                int notifyDay = UnitUtils.toJulianDay(gregorianCalendar2);
                int previousNotifyDay = UnitUtils.toJulianDay(gregorianCalendar3);
                d = this.lastNotification;
                // A missing last notification counts as day 0, earlier than any real day.
                int lastNotifiedDay = d != null ? (int) Math.round(d) : 0;
                // Once today reaches notifyDay, the item is due if the last notification came
                // before that day; before then, it is due if the last notification came before the
                // previous notify day. For example, with residual 7 and the target in 3 days,
                // notifyDay was 4 days ago, so a notification 10 days ago makes it due.
                if (today >= notifyDay ? lastNotifiedDay < notifyDay : lastNotifiedDay < previousNotifyDay) {
                    return true;
                }
            }
        }
        return false;
    }

    public int periodLength() {
        return (int) Math.round(this.period);
    }

    public int daysRemaining() {
        switch (this.period2) {
            case 0: {
                int initialDay = UnitUtils.toJulianDay(UnitUtils.julianToGregorian((int) Math.round(this.initial)));
                int today = UnitUtils.toJulianDay(new GregorianCalendar());
                // Before the first occurrence, the distance to the initial day is returned
                // directly.
                if (initialDay >= today) {
                    return initialDay - today;
                }
                // After it, returns the gap to the next multiple of the period: period 10 and
                // initial 23 days ago give 10 - 3 = 7. Exactly 20 days ago gives 10.
                return this.periodLength() - (today - initialDay) % this.periodLength();
            }
            case 1: {
                Calendar calendar = UnitUtils.julianToGregorian((int) Math.round(this.initial));
                int initialDay = UnitUtils.toJulianDay(calendar);
                Calendar calendar2 = new GregorianCalendar();
                int today = UnitUtils.toJulianDay(calendar2);
                if (initialDay >= today) {
                    return initialDay - today;
                }
                // Counts whole periods elapsed from the year and month difference, truncated; for
                // example, March to August with period 2 gives 5/2 = 2.
                int elapsedPeriods = calendar2.get(1) * 12 - calendar.get(1) * 12;
                elapsedPeriods = (elapsedPeriods + calendar2.get(2) - calendar.get(2)) / this.periodLength();
                Calendar calendar3 = (Calendar) calendar.clone();
                // Starts one period before that estimate and steps forward until the date is not
                // before now. For example, with initial 15 March, now 10 August and period 2: 15
                // May, then 15 July, then 15 September.
                calendar3.add(2, this.periodLength() * (elapsedPeriods - 1));
                while (calendar3.before(calendar2)) {
                    calendar3.add(2, this.periodLength());
                }
                return UnitUtils.toJulianDay(calendar3) - UnitUtils.toJulianDay(calendar2);
            }
        }
        Calendar calendar = UnitUtils.julianToGregorian((int) Math.round(this.initial));
        int initialDay = UnitUtils.toJulianDay(calendar);
        Calendar calendar4 = new GregorianCalendar();
        int today = UnitUtils.toJulianDay(calendar4);
        if (initialDay >= today) {
            return initialDay - today;
        }
        // Years use the same scheme as months, with the period counted in whole years.
        int elapsedPeriods = (calendar4.get(1) - calendar.get(1)) / this.periodLength();
        Calendar calendar5 = (Calendar) calendar.clone();
        calendar5.add(1, this.periodLength() * (elapsedPeriods - 1));
        while (calendar5.before(calendar4)) {
            calendar5.add(1, this.periodLength());
        }
        return UnitUtils.toJulianDay(calendar5) - UnitUtils.toJulianDay(calendar4);
    }
}
