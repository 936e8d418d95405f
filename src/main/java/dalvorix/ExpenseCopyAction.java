package dalvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Kind 7: opens the expense form filled with a copy of an expense, dated now, to be saved as a
 * new entry. Kind 8: after a station group was selected, lays out the result list again.
 */
public final class ExpenseCopyAction implements Runnable {
    public final Object owner;
    public final Object view;
    public final Object subject;
    public final int kind;

    public ExpenseCopyAction(Object owner, Object view, Object subject, int kind) {
        this.owner = owner;
        this.view = view;
        this.subject = subject;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8: {
                ((View) this.view).requestLayout();
                break;
            }
            case 7:
            default: {
                final Activity activity = (Activity) this.owner;
                final ExpenseEntry e = (ExpenseEntry) this.subject;
                final ExpenseEntry copy = new ExpenseEntry(e.vehicleId, System.currentTimeMillis(), e.type, e.title,
                        e.amount, e.currency, e.mileage, e.note);
                try {
                    activity.startActivity(ExpenseEditAction.createIntent(activity, copy));
                } catch (Exception ex) {
                    new AlertDialog.Builder(activity).setMessage(String.valueOf(ex.getMessage()))
                            .setPositiveButton(android.R.string.ok, null).show();
                }
                break;
            }
        }
    }
}
