package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * The category of an expense. The name is stored in the expense table and the backup.
 */
public enum ExpenseType {
    SERVICE(R.string.expenseService),
    REPAIR(R.string.expenseRepair),
    TIRES(R.string.expenseTires),
    INSURANCE(R.string.expenseInsurance),
    TAX(R.string.expenseTax),
    PARKING(R.string.expenseParking),
    TOLL(R.string.expenseToll),
    CARE(R.string.expenseCare),
    FINE(R.string.expenseFine),
    OTHER(R.string.expenseOther);

    /** Used where an imported name does not parse. */
    public static final ExpenseType fallback = OTHER;

    public final int labelRes;

    ExpenseType(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public String toString() {
        return DalvoRixApp.getInstance().getString(labelRes);
    }
}
