/*
 * Adds nothing to ListRowParams and passes all three arguments straight through.
 */
package dalvorix;

public final class ExpenseRowConfig extends ListRowParams {

    public ExpenseRowConfig(int childPosition, boolean zero, boolean last) {
        super(childPosition, zero, last);
    }
}
