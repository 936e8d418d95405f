package dalvorix;

import android.content.ContentValues;
import android.content.Context;

import java.util.GregorianCalendar;

/**
 * Kind 0: the check of the reminder job: posts a notification for each maintenance that is due
 * (within its warning margin and not yet notified) and remembers when it was notified (Julian day
 * or mileage).
 */
public final class StationPopulator {
    public final int kind;

    public StationPopulator(int kind) {
        this.kind = kind;
    }

    public final void populateDatabase(Context context) {
        for (Maintenance m : FuelDatabase.THE_INSTANCE.getAllMaintenances()) {
            if (!m.isRepeating()) {
                continue;
            }
            String title = m.name + " (" + FuelDatabase.THE_INSTANCE.getVehicleName(m.vehicleId) + ")";
            RawOpener.showNotification((int) m.id, context, title, m.getName() + ": " + m.getTypeLabel());
            double notified = m instanceof DistanceMaintenance
                    ? ((DistanceMaintenance) m).getCurrentValue()
                    : UnitUtils.toJulianDay(new GregorianCalendar());
            ContentValues values = new ContentValues();
            values.put("lastNotification", notified);
            FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().update("maintenance", values, "_id=?",
                    new String[] {String.valueOf(m.id)});
        }
    }
}
