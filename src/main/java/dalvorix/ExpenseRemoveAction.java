/*
 * Deletes one row by id from the table chosen by kind, then updates the widgets and has the
 * activity reload its list; kind 4 and any unknown kind delete from the tire table.
 */
package dalvorix;

import android.app.Activity;

import at.mivania.android.dalvorix.DalvoRixApp;

import java.util.concurrent.Callable;

/**
 * Removes one entry of a list screen and reloads the list.
 * Kinds: 0 AdBlue, 1 charging, 2 expense, 3 oil, 4 tires.
 */
public final class ExpenseRemoveAction implements Callable<Object> {
    public final Activity activity;
    public final long id;
    public final int kind;

    public ExpenseRemoveAction(Activity activity, long id, int kind) {
        this.activity = activity;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        switch (this.kind) {
            case 0:
                db.deleteAdblue(this.id);
                break;
            case 1:
                db.deleteCharging(this.id);
                break;
            case 2:
                db.deleteExpense(this.id);
                break;
            case 3:
                db.deleteOil(this.id);
                break;
            case 4:
            default:
                db.deleteTire(this.id);
                break;
        }
        // These run only after the delete returned; the activity must implement Refreshable, or
        // the cast fails after the row is already gone.
        DalvoRixApp.updateWidgets();
        ((Refreshable) this.activity).refresh();
        return null;
    }
}
