package dalvorix;

import at.mivania.android.dalvorix.R;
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
                ConfirmDialog.show(activity, activity.getString(R.string.reallyWantToRemoveAllMaintenances), new MaintenanceActionCallable(activity, 1), null);
                break;
            case 1:
                FuelDatabase fuelDatabase = FuelDatabase.THE_INSTANCE;
                ChangeTracker.getInstance().markChanged();
                fuelDatabase.openHelper.getWritableDatabase().execSQL("DELETE FROM maintenance");
                activity.refreshList();
                ChangeNotifier.notifyChanged(activity, true);
                break;
            case 2:
                RawTextDialog.show(activity, R.raw.maintenance2);
                break;
            default:
                activity.startActivity(ProtoUtil.activityIntent(10, activity));
        }
        return null;
    }
}
