/*
 * Runs one action of the AdBlue list screen, chosen by kind, for the vehicle at index 0 of the
 * screen's view controller. It is a Callable so that a menu item or a confirmation dialog can run
 * it. Kind 4 shows a dialog that runs a new kind 2 command once the user confirms.
 */
package dalvorix;

import android.content.Intent;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.adblue.AdBlueActionListLiveDataActivity;
import at.mivania.android.dalvorix.gui.adblue.NewAdBlueActionActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The options of the AdBlue list: 0 import CSV, 1 export CSV, 2 remove all AdBlue refills of the
 * shown vehicle, 3 print, 4 ask before removing all, 5 help, 6 add.
 */
public final class MenuCommand implements Callable<Object> {
    public final AdBlueActionListLiveDataActivity activity;
    public final int kind;

    public MenuCommand(AdBlueActionListLiveDataActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        final AdBlueActionListLiveDataActivity a = this.activity;
        // Read for every kind, even those that don't use it. Print stops at once when it is -1.
        final long vehicleId = a.getViewController().getIdAt(0);
        switch (this.kind) {
            case 0:
                a.secondaryLauncher.openDocument("*/*");
                break;
            case 1:
                // E.g. a list title "X" and vehicle "Y" give "X_Y.csv". Locale.ENGLISH keeps the
                // formatting independent of the device locale.
                a.primaryLauncher.createDocument(String.format(Locale.ENGLISH, "%s_%s.csv",
                        a.getString(R.string.adBlueActions), FuelDatabase.THE_INSTANCE.getVehicleName(vehicleId)), "*/*");
                break;
            case 2:
                FuelDatabase.THE_INSTANCE.deleteAllAdblues(vehicleId);
                // Widgets and the list are updated after the deletion so they stop showing the
                // removed refills.
                DalvoRixApp.updateWidgets();
                a.refresh();
                break;
            case 3: {
                if (vehicleId == -1L) {
                    return null;
                }
                ExportTask task = new ExportTask(a, null, null, 0);
                task.vehicleId = vehicleId;
                task.execute(null);
                break;
            }
            case 4:
                // The removal itself runs only as kind 2, after the user confirms.
                DialogUtils.showConfirm(a, a.getString(R.string.reallyRemoveAll), new MenuCommand(a, 2), null);
                break;
            case 5:
                RawOpener.showHtmlHelp(a, R.raw.adblue);
                break;
            case 6:
            // Kind 6 and any unknown kind open the add screen.
            default:
                a.startActivity(new Intent(a, NewAdBlueActionActivity.class));
                break;
        }
        return null;
    }
}
