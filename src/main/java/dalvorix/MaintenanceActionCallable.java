/*
 * Runs one maintenance-screen action, chosen by the number given at construction; call always
 * returns null. Action 0 asks for confirmation and passes a new callable with action 1 as the
 * confirm step, so the rows are removed only after the user agrees. Action 2 opens the help page.
 * Any other number starts the activity that ProtoUtil.activityIntent builds for 10.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.data.maintenance.notification.NotificationJobService;
import at.mivania.android.dalvorix.gui.maintenance.MaintenanceListActivity2;

import java.util.concurrent.Callable;

public final class MaintenanceActionCallable implements Callable {

    public MaintenanceActionCallable(MaintenanceListActivity2 maintenanceListActivity2, int id) {
        super();
        this.action = id;
        this.activity = maintenanceListActivity2;
    }

    public final int action;
    public final MaintenanceListActivity2 activity;

    @Override
    public final Object call() {
        switch (action) {
            case 0:
                DialogUtils.confirm(activity, activity.getString(R.string.reallyWantToRemoveAllMaintenances), new MaintenanceActionCallable(activity, 1), null);
                break;
            case 1:
                FuelDatabase fuelDatabase = FuelDatabase.THE_INSTANCE;
                // The database is marked modified with the current time before the rows are
                // deleted. The list is reloaded afterwards so the screen stops showing them.
                FuelDatabase.THE_INSTANCE.markModified(System.currentTimeMillis());
                fuelDatabase.dbHelper.getWritableDatabase().execSQL("DELETE FROM maintenance");
                activity.loadMaintenances();
                // The reminders are planned again without the removed maintenances.
                NotificationJobService.scheduleReminderJob(activity);
                break;
            case 2:
                RawOpener.showHtmlHelp(activity, R.raw.maintenance2);
                break;
            default:
                activity.startActivity(ProtoUtil.activityIntent(10, activity));
        }
        return null;
    }
}
