/*
 * Callable that runs one of three jobs chosen by kind, each casting its three arguments to fixed
 * types. Kind 0 shows a confirm dialog naming an item and is handed the removal Callable; kind 1
 * reads a work item's tags and spec from the WorkManager database; any other kind checks a vehicle
 * name from a dialog form and inserts a new vehicle row. Arguments of the wrong type fail with
 * ClassCastException when call runs.
 */
package dalvorix;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object arg1, arg2, arg3;

    public TaskCallable(final Object arg1, final Object arg2, final Object arg3, final int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object call() throws Exception {
        final int kind = this.kind;
        final Object arg3 = this.arg3;
        final Object arg2 = this.arg2;
        final Object arg1 = this.arg1;

        switch (kind) {
            case 0:
                final ScreenActivity myActivity = (ScreenActivity) arg1;
                final Callable removerTask = (Callable) arg2;
                final String name = (String) arg3;
                final Context context = DialogUtils.getContext(myActivity);
                // Returns right after showing the dialog; the remover is passed on, not run here.
                DialogUtils.confirm(context, context.getString(R.string.reallyRemoveX, name), removerTask, null);
                return null;
            case 1:
                final WorkerHost workerHost = (WorkerHost) arg1;
                final ArrayList list = (ArrayList) arg2;
                final String id = (String) arg3;
                final WorkDatabase workDatabase = workerHost.workDatabase;
                // The id is checked before any database access.
                Preconditions2.checkNotNull("id", id);
                // The work's tags are appended to the caller's list; its WorkSpec is returned
                // separately.
                list.addAll(workDatabase.workTagDao().getTagsForWorkSpecId(id));
                return workDatabase.workSpecDao().getWorkSpec(id);
            default:
                final VehicleDialog vehicleDialog = (VehicleDialog) arg1;
                final List existingNames = (List) arg2;
                final Context mine = (Context) arg3;
                final VehicleDialogHolder holder = vehicleDialog.holder;
                final FormModel model = (FormModel) holder.payload;

                // The text is trimmed, so a name of only spaces counts as empty.
                String trimmed = model.getField("name").getText().trim();

                // The spinner position indexes FieldKind.values(), so the spinner items must
                // follow the enum's order; a position of -1, meaning nothing selected, throws
                // ArrayIndexOutOfBoundsException.
                final FieldKind type = FieldKind.values()[((SpinnerField) (SpinnerField2) model.getField("type")).spinner.getSelectedItemPosition()];
                if (trimmed == null || trimmed.length() < 1) {
                    // This message uses the application context, while the duplicate message below
                    // uses the passed context.
                    final Context context2 = DalvoRixApp.getInstance();
                    final String notEmpty = context2.getString(R.string.xMustNotBeEmpty, context2.getString(R.string.name));

                    throw new Exception(notEmpty);
                } else if (VehicleDialogHolder.findVehicleIdByName(holder, trimmed, existingNames) != null) {

                    // A name that findVehicleIdByName finds among existingNames is rejected with
                    // the already-exists message.
                    trimmed = mine.getString(R.string.xYAlreadyExists, mine.getString(R.string.name), trimmed);
                    throw new Exception(trimmed);
                }
                final FuelDatabase database = FuelDatabase.THE_INSTANCE;
                // The database is marked modified before the insert, so also when the insert then
                // throws.
                FuelDatabase.THE_INSTANCE.markModified(System.currentTimeMillis());
                final InsertBuilder insert = new InsertBuilder("vehicle");
                insert.putString("name", trimmed);
                // The type is stored as its enum ordinal, so reordering FieldKind changes the
                // meaning of stored rows.
                insert.putLong("type", (long) type.ordinal());
                final int vehicleId = insert.insert(database.dbHelper);
                // The new row's id is handed to replacePhotoFile, then returned boxed as an
                // Integer.
                VehicleDialogHolder.replacePhotoFile(vehicleId, mine);
                return vehicleId;
        }
    }
}
