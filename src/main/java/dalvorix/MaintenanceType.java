package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * How a maintenance period is measured. Stored as its ordinal: Maintenance.fromCursor maps 0 to
 * distance and 1, 2, 3 to date items in days, months and years.
 */
public enum MaintenanceType {
    DISTANCE(R.string.maintenanceDistance),
    DAYS(R.string.maintenanceDays),
    MONTHS(R.string.maintenanceMonths),
    YEARS(R.string.maintenanceYears);

    public final int labelRes;

    MaintenanceType(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public String toString() {
        return DalvoRixApp.getInstance().getString(labelRes);
    }
}
