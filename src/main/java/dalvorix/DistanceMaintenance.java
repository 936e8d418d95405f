package dalvorix;

import android.database.Cursor;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.Locale;

/**
 * A maintenance due every period kilometres from the initial mileage. The vehicle's current
 * mileage is the highest mileage of its entries.
 */
public final class DistanceMaintenance extends Maintenance {

    public DistanceMaintenance(Cursor cursor) {
        super(cursor);
    }

    public DistanceMaintenance(long vehicleId, String name, double initial, double period, boolean doNotification,
                               Double lastNotification, Double residualPeriod) throws Exception {
        super(vehicleId, MaintenanceType.DISTANCE, name, initial, period, doNotification, lastNotification,
                clampPeriod(residualPeriod, period - 1.0));
    }

    /** The highest mileage (km) recorded for the vehicle; 0 without entries. */
    public final double getCurrentValue() {
        double max = 0.0;
        String[] args = {String.valueOf(this.vehicleId)};
        for (String table : new String[] {"refueling", "charging", "adblue", "oil", "tire", "expense"}) {
            Cursor c = FuelDatabase.THE_INSTANCE.dbHelper.getReadableDatabase().rawQuery(
                    "SELECT MAX(mileage) FROM " + table + " WHERE vehicleid=?", args);
            try {
                if (c.moveToFirst() && !c.isNull(0)) {
                    max = Math.max(max, c.getDouble(0));
                }
            } finally {
                c.close();
            }
        }
        return max;
    }

    /** The mileage (km) at which the maintenance is due next, seen from a mileage. */
    public final double dueAt(double mileage) {
        if (mileage < this.initial) {
            return this.initial;
        }
        return this.initial + this.period * (Math.floor((mileage - this.initial) / this.period) + 1.0);
    }

    @Override
    public double computeRemaining(Object value) {
        double mileage = ((Number) value).doubleValue();
        return dueAt(mileage) - mileage;
    }

    /** The kilometres left until the maintenance is due. */
    @Override
    public Double getLimit() {
        return computeRemaining(getCurrentValue());
    }

    /** The due mileage in the user's unit. */
    @Override
    public String getName() {
        return String.format(Locale.getDefault(), "%.0f %s", dueAt(getCurrentValue()) / UnitUtils.getDistanceFactor(),
                UnitUtils.getDistanceLabel());
    }

    /** The share of the period left, in percent. */
    @Override
    public double getPeriod() {
        return 100.0 * getLimit() / this.period;
    }

    @Override
    public String getTypeLabel() {
        String distance = String.format(Locale.getDefault(), "%.0f %s", getLimit() / UnitUtils.getDistanceFactor(),
                UnitUtils.getDistanceLabel());
        return DalvoRixApp.getInstance().getString(R.string.xRemaining, distance);
    }

    /**
     * Due for a notification: notification on, within the warning margin before the due mileage,
     * and not yet notified in this margin.
     */
    @Override
    public boolean isRepeating() {
        if (!this.doNotification || this.residualPeriod == null) {
            return false;
        }
        double current = getCurrentValue();
        double warnFrom = dueAt(current) - this.residualPeriod;
        double last = this.lastNotification != null ? this.lastNotification : 0.0;
        return current >= warnFrom && last < warnFrom;
    }
}
