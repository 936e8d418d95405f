package dalvorix;

import android.database.Cursor;

/**
 * Loads the table of a list screen for a vehicle on the app's executor and posts it to the view
 * model's LiveData. Kinds: 0 AdBlue, 1 charging, 2 expense (a cursor), 3 oil, 4 refueling,
 * 5 tire. The table line limit of the settings applies.
 */
public final class LoadTask implements Runnable {
    public final Object viewModel;
    public final long vehicleId;
    public final int kind;

    public LoadTask(Object viewModel, long vehicleId, int kind) {
        this.viewModel = viewModel;
        this.vehicleId = vehicleId;
        this.kind = kind;
    }

    public static int rowLimit() {
        AppSettings settings = AppSettings.getInstance();
        return settings.isTableLineUseLimit() ? settings.getTableLineLimit() : 0;
    }

    @Override
    public void run() {
        int limit = rowLimit();
        switch (kind) {
            case 0:
                ((LazyStateHolder) viewModel).getState().post(new MileageTable(vehicleId, limit));
                break;
            case 1:
                ((LazyValueHolder) viewModel).getValue().post(new ElectricChargingList(vehicleId, limit));
                break;
            case 2: {
                Cursor cursor = FuelDatabase.THE_INSTANCE.queryExpenses(limit, vehicleId);
                ((ExpenseViewModel) viewModel).getExpenses().post(cursor);
                break;
            }
            case 3:
                ((OilActionViewModel) viewModel).getData().post(new OilActionList(vehicleId, limit));
                break;
            case 4:
                ((RefuelingViewModel) viewModel).getData().post(new RefuelingsList(vehicleId, limit));
                break;
            default:
                ((TireViewModel) viewModel).getData().post(TireActionList.create(limit, vehicleId));
                break;
        }
    }

}
