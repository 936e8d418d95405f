package dalvorix;

/**
 * The OK action of a form for a new entry; see ExpenseSaveAction.
 * Kinds: 1 AdBlue, 3 charging, 5 expense, 6 oil, 9 refueling, 10 tires, 11 maintenance.
 */
public final class ExpenseAddAction extends ExpenseSaveAction {
    public ExpenseAddAction(int kind, FormState state) {
        super(state, -1L, saveKind(kind));
    }

    private static int saveKind(int addKind) {
        switch (addKind) {
            case 1:
                return 1;
            case 3:
                return 2;
            case 5:
                return 4;
            case 6:
                return 7;
            case 9:
                return 8;
            case 11:
                return 6;
            case 10:
            default:
                return 9;
        }
    }
}
