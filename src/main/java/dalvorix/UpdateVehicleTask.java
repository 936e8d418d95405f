/*
 * Saves edits to an existing vehicle from a dialog form when run as a Callable. It reads the
 * trimmed name and the selected type. An empty name, or a name already used by a different
 * vehicle, makes it throw an Exception with a localized message. Otherwise it marks the database
 * modified, updates the vehicle row, replaces the photo file and returns null.
 */
package dalvorix;

import android.content.Context;
import android.database.DatabaseUtils;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class UpdateVehicleTask implements Callable {
    public final TaskQueue dialog;
    public final long vehicleId;
    public final List existingNames;
    public final Context context;

    public UpdateVehicleTask(final TaskQueue editVehicleDialog, final long existingVehicleId, final List existingNamesList, final Context parentContext) {
        this.dialog = editVehicleDialog;
        this.vehicleId = existingVehicleId;
        this.existingNames = existingNamesList;
        this.context = parentContext;
    }

    @Override
    public final Object call() throws Exception {
        final VehicleDialogHolder dialog = (VehicleDialogHolder) this.dialog.target;
        final SettingsForm form = (SettingsForm) dialog.form;
        final String name = form.field("name").getValue().trim();
        final SpinnerField typeField = (SpinnerField) form.field("type");
        // The spinner position is used as an index into FieldKind.values(), so the spinner entries
        // must follow the enum order.
        final FieldKind type = FieldKind.values()[typeField.spinner.getSelectedItemPosition()];

        // A name made only of spaces trims to empty and is rejected here.
        if ((name == null) || (name.length() < 1)) {
            final Context dalvoRixApp = DalvoRixApp.getInstance();
            final String requiredField = dalvoRixApp.getString(R.string.xMustNotBeEmpty, dalvoRixApp.getString(R.string.name));
            throw new Exception(requiredField);
        }

        final Long existingVehicleId = VehicleDialogHolder.findVehicleIdByName(dialog, name, this.existingNames);
        final long vehicleId = this.vehicleId;
        // Matching the vehicle's own id is allowed, so saving with an unchanged name passes this
        // check.
        if ((existingVehicleId != null) && (existingVehicleId != vehicleId)) {
            final Context context = this.context;
            final String msg = context.getString(R.string.xYAlreadyExists, context.getString(R.string.name), name);
            throw new Exception(msg);
        }

        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        // The modification time is recorded before the write, so it is set even if the update
        // fails.
        FuelDatabase.THE_INSTANCE.markModified(System.currentTimeMillis());
        // sqlEscapeString quotes the name for SQL, and Locale.US keeps the formatted numbers in
        // ASCII digits.
        db.dbHelper.getWritableDatabase().execSQL(String.format(Locale.US, "UPDATE vehicle  SET name=%s, type=%d  WHERE _id=%d", DatabaseUtils.sqlEscapeString(name), type.ordinal(),
                vehicleId));
        // Runs after the row update; an exception here leaves the row already changed.
        VehicleDialogHolder.replacePhotoFile(vehicleId, DalvoRixApp.getInstance());

        return null;
    }
}
