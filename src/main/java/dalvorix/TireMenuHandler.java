/*
 * Runs one action of the tire list's menu, chosen by kind, for the vehicle the activity shows. The
 * vehicle id is read from the view controller's first position before the switch, so every kind
 * reads it, even kinds that do not use it. Kind 0 does not delete anything itself: it wraps a new
 * handler of kind 2 in a confirmation dialog, so removal only runs once the user agrees. The
 * result is null for every kind.
 */
package dalvorix;

import android.content.Intent;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.tire.NewTireActionActivity;
import at.mivania.android.dalvorix.gui.tire.TireActionListLiveDataActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The options of the tire list: 0 ask before removing all, 1 help, 2 remove all tire entries of
 * the shown vehicle, 3 print, 4 export CSV, 5 import CSV, 6 add.
 */
public final class TireMenuHandler implements Callable<Object> {
    public final TireActionListLiveDataActivity activity;
    public final int kind;

    public TireMenuHandler(TireActionListLiveDataActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        final TireActionListLiveDataActivity a = this.activity;
        final long vehicleId = a.getViewController().getIdAt(0);
        switch (this.kind) {
            case 0:
                // The confirm action is a fresh kind-2 handler for the same activity, so confirmed
                // removal takes the same path as a direct kind-2 call.
                DialogUtils.showConfirm(a, a.getString(R.string.reallyRemoveAll), new TireMenuHandler(a, 2), null);
                break;
            case 1:
                RawOpener.showHtmlHelp(a, R.raw.tire);
                break;
            case 2:
                // Widgets are updated and the list refreshed after the delete, so neither keeps
                // showing the removed entries.
                FuelDatabase.THE_INSTANCE.deleteAllTires(vehicleId);
                DalvoRixApp.updateWidgets();
                a.refresh();
                break;
            case 3:
                // An id of -1 means no vehicle is shown, and then printing is skipped without any
                // message.
                if (vehicleId != -1L) {
                    ClientProvider2.confirmPrint(a, R.string.printAllTireActionsQuestion, new DeleteListener(a),
                            new DeleteListener(a), vehicleId);
                }
                break;
            case 4:
                // The file name is the list title and the vehicle name joined by "_" plus ".csv":
                // title T and vehicle N give "T_N.csv". Locale.ENGLISH keeps the format the same
                // in every locale.
                a.addMenuHelper.createDocument(String.format(Locale.ENGLISH, "%s_%s.csv",
                        a.getString(R.string.tireActionList), FuelDatabase.THE_INSTANCE.getVehicleName(vehicleId)), "*/*");
                break;
            case 5:
                a.listMenuHelper.openDocument("*/*");
                break;
            case 6:
            // Any kind not listed above also opens the screen for a new tire action.
            default:
                a.startActivity(new Intent(a, NewTireActionActivity.class));
                break;
        }
        return null;
    }
}
