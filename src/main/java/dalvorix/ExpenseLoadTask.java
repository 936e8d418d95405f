package dalvorix;

/**
 * Loads the expenses of a vehicle (at most limit rows, 0 for all) off the UI thread and hands
 * them to the view model.
 */
public final class ExpenseLoadTask implements Runnable {
    public final ExpenseViewModel viewModel;
    public final long vehicleId;
    public final int limit;

    public ExpenseLoadTask(ExpenseViewModel viewModel, long vehicleId, int limit) {
        this.viewModel = viewModel;
        this.vehicleId = vehicleId;
        this.limit = limit;
    }

    @Override
    public void run() {
        this.viewModel.getExpenses().postValue(FuelDatabase.THE_INSTANCE.queryExpenses(this.limit, this.vehicleId));
    }
}
