package dalvorix;

/**
 * Loads a vehicle's AdBlue table off the UI thread (kind 0; at most table.line.limit rows when the
 * limit is on) and hands it to the view model.
 */
public final class ActionListLoader implements Runnable {
    public final LazyStateHolder viewModel;
    public final long vehicleId;
    public final int kind;

    public ActionListLoader(LazyStateHolder viewModel, long vehicleId, int kind) {
        this.viewModel = viewModel;
        this.vehicleId = vehicleId;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppSettings prefs = AppSettings.getInstance();
        int limit = prefs.isTableLineUseLimit() ? prefs.getTableLineLimit() : 0;
        this.viewModel.getState().postValue(new MileageTable(this.vehicleId, limit));
    }
}
