package dalvorix;

/**
 * View model of the expense list: the live data with the loaded expense rows.
 */
public final class ExpenseViewModel extends ResourceHolder {
    public FinderCallback expenses = null;

    public final synchronized FinderCallback getExpenses() {
        if (expenses == null) {
            expenses = new FinderCallback();
        }
        return expenses;
    }
}
