/*
 * Runs one of several charging-list screen actions when called as a Callable, chosen by the id
 * given at construction. The actions are a print confirmation, a help page, deleting the selected
 * vehicle's chargings, two CSV export paths, and opening another screen with the vehicle id. The
 * default branch asks for confirmation and, on consent, runs a new instance with id 2, so within
 * this class the delete branch is reached through that dialog. Every branch returns null.
 */
package dalvorix;

import android.content.Intent;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.charging.ChargingListLiveDataActivity;

import java.util.concurrent.Callable;

public final class ChargingListActions implements Callable {
    public final int actionId;
    public final ChargingListLiveDataActivity activity;

    public ChargingListActions(ChargingListLiveDataActivity chargingListLiveDataActivity, int i) {
        this.actionId = i;
        this.activity = chargingListLiveDataActivity;
    }

    @Override
    public final Object call() {
        switch (this.actionId) {
            case 0:
                // A selected id of -1 skips the print confirmation entirely.
                long selectedId = this.activity.pageView.getSelectedId(0);
                if (selectedId != -1) {
                    ClientProvider2.confirmPrint(this.activity, R.string.printAllChargingsQuestion, new PrintChargingsHandler(this.activity), new PrintChargingsHandler(this.activity), selectedId);
                }
                return null;
            case 1:
                RawOpener.showHtmlHelp(this.activity, R.raw.charging);
                return null;
            case 2:
                FuelDatabase fuelDatabase = FuelDatabase.THE_INSTANCE;
                long selectedId2 = this.activity.pageView.getSelectedId(0);
                // The modification time is recorded before the delete runs, so it changes even
                // when no row matches.
                FuelDatabase.THE_INSTANCE.markModified(System.currentTimeMillis());
                // Removes every charging row whose vehicleid equals the selected id, then reloads
                // the list so the screen shows the result.
                fuelDatabase.dbHelper.getWritableDatabase().execSQL("DELETE FROM charging WHERE vehicleid=" + selectedId2);
                this.activity.loadChargings();
                return null;
            case 3:
                long currentVehicleId = Clock.getInstance().getSelectedVehicleId();
                Exporter exporter = this.activity.listHelper;
                DrawableUtils.fileName(this.activity.getString(R.string.chargings) + "_" + FuelDatabase.THE_INSTANCE.getVehicleName(currentVehicleId) + ".csv");
                // The wildcard MIME type lets the picker accept any document type.
                exporter.launch("*/*");
                return null;
            case 4:
                long currentVehicleId2 = Clock.getInstance().getSelectedVehicleId();
                // The file name is the localized chargings label, an underscore, the vehicle name
                // and .csv; for example, a vehicle named Van gives Chargings_Van.csv before
                // DrawableUtils.fileName processes it.
                this.activity.menuHelper.createDocument(DrawableUtils.fileName(this.activity.getString(R.string.chargings) + "_" + FuelDatabase.THE_INSTANCE.getVehicleName(currentVehicleId2) + ".csv"), "*/*");
                return null;
            case 5:
                Intent intent = ProtoUtil.createIntent(20, this.activity);
                // The started screen receives the selected vehicle id under the extra key
                // vehicle.id.
                intent.putExtra("vehicle.id", this.activity.pageView.getSelectedId(0));
                this.activity.startActivity(intent);
                return null;
            default:
                ChargingListActions removeAll = new ChargingListActions(this.activity, 2);
                DialogUtils.confirm(this.activity, this.activity.getString(R.string.reallyWantToRemoveAllChargings), removeAll, null);
                return null;
        }
    }
}
