/*
 * Saves the entry an edit form built: the form held in state is cast to the class the kind
 * expects, its entry is built, the old row is deleted when rowId is not -1, and the new one is
 * saved. Then a per-kind update flag is set, the widgets are updated and the form's activity
 * closes with RESULT_OK. Only the refueling kind wraps delete and save in one transaction and also
 * records the vehicle's fuel; maintenance also schedules the reminder job again. ExpenseAddAction
 * passes rowId -1 and maps its own kinds onto these.
 */
package dalvorix;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.data.maintenance.notification.NotificationJobService;

import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * The OK action of an edit form: builds the entry from the form (a refused value throws with its
 * message), replaces the edited row (delete and insert under the same id; rowId -1 adds a new
 * one), sets the list's update flag, brings the widgets up to date and closes the form.
 * Kinds: 1 AdBlue, 2 charging, 4 expense, 6 maintenance, 7 oil, 8 refueling, 9 tires.
 */
public class ExpenseSaveAction implements Callable<Object> {
    /**
     * Must be the form class matching kind, or the cast in call throws before anything is written.
     */
    public final FormState state;
    public final long rowId;
    public final int kind;

    public ExpenseSaveAction(FormState state, long rowId, int kind) {
        this.state = state;
        this.rowId = rowId;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        final long id = this.rowId;
        final String flag;
        switch (this.kind) {
            case 1: {
                // The entry is built before any delete, so a value the form refuses throws here
                // and leaves the old row untouched.
                Adblue entry = ((AdBlueActionForm) this.state).buildAdBlueRecord();
                if (id != -1L) {
                    db.deleteAdblue(id);
                }
                db.saveAdblue(entry);
                flag = "adblue.update";
                break;
            }
            case 2: {
                Charging entry = ((PartialChargingDialog) this.state).buildResult();
                if (id != -1L) {
                    db.deleteCharging(id);
                }
                db.saveCharging(entry);
                flag = "charging.update";
                break;
            }
            case 4: {
                ExpenseEntry entry = ((NewExpenseDialog) this.state).createExpense();
                if (id != -1L) {
                    db.deleteExpense(id);
                }
                db.saveExpense(entry);
                flag = "expense.update";
                break;
            }
            case 6: {
                Maintenance entry = ((MaintenanceForm) this.state).buildMaintenance();
                if (id != -1L) {
                    db.deleteMaintenance(id);
                }
                db.saveMaintenance(entry);
                // After each maintenance save the reminder job is scheduled again, with the form's
                // activity as context.
                NotificationJobService.scheduleReminderJob(this.state.activity);
                flag = "maintenance.update";
                break;
            }
            case 7: {
                // Kind 7 uses the same form class as AdBlue but builds an oil record from it.
                OilEntry entry = ((AdBlueActionForm) this.state).buildOilRecord();
                if (id != -1L) {
                    db.deleteOil(id);
                }
                db.saveOil(entry);
                flag = "oil.update";
                break;
            }
            case 8: {
                SearchController form = (SearchController) this.state;
                Refueling entry = form.buildRefueling();
                // The new record carries the edited row's id, or -1 when the form adds a new one.
                entry.recordId = id;
                // The old row goes only together with the new one: a refused mileage keeps it.
                SQLiteDatabase sql = db.dbHelper.getWritableDatabase();
                sql.beginTransaction();
                try {
                    if (id != -1L) {
                        db.deleteRefueling(id);
                    }
                    db.saveRefueling(entry);
                    // Reached only if both calls returned; otherwise endTransaction in finally
                    // rolls the delete back.
                    sql.setTransactionSuccessful();
                } finally {
                    sql.endTransaction();
                }
                // The fuel is remembered for the vehicle (read back by RefuelingItemSelectedListener).
                try {
                    // Kind 7 of FuelWrapper holds a TreeMap keyed by vehicle id, so the put
                    // replaces any fuel stored earlier for that vehicle.
                    FuelWrapper fuelTypes = new FuelWrapper(7);
                    ((TreeMap) fuelTypes.target).put(entry.vehicleId, new NamedTimestamp(entry.fuel, entry.vehicleId));
                    fuelTypes.saveFuelTypes();
                } catch (Exception e) {
                    Log.e("RefuelingViewBuilder", "saveFuelTypes", e);
                }
                flag = "refueling.update";
                break;
            }
            case 9:
            default: {
                TireRecord entry = ((TireEditor) this.state).buildTireRecord();
                if (id != -1L) {
                    db.deleteTire(id);
                }
                db.saveTire(entry);
                flag = "tire.update";
                break;
            }
        }
        // Each branch assigns its own flag, e.g. "oil.update" after kind 7.
        UpdateFlags.getInstance().set(flag);
        DalvoRixApp.updateWidgets();
        final Activity activity = this.state.activity;
        // Reached only when nothing above threw, so a refused value leaves the form open and sends
        // no RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return null;
    }
}
