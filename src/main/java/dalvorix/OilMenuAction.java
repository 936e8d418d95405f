/*
 * Runs one action of the oil list screen, chosen by kind, for the vehicle at position 0 of the
 * screen's view controller. Removing all entries goes through kind 6, which asks first and then
 * runs a new action of kind 2. Kind 2 deletes the entries, updates the widgets and refreshes the
 * list.
 */
package dalvorix;

import android.content.Intent;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.oil.NewOilActionActivity;
import at.mivania.android.dalvorix.gui.oil.OilActionListLiveDataActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The options of the oil list: 0 add, 1 import CSV, 2 remove all oil entries of the shown
 * vehicle, 3 print, 4 export CSV, 5 help, 6 ask before removing all.
 */
public final class OilMenuAction implements Callable<Object> {
    public final OilActionListLiveDataActivity activity;
    public final int kind;

    public OilMenuAction(OilActionListLiveDataActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        final OilActionListLiveDataActivity a = this.activity;
        // Read before the switch for every kind; only the print case checks it against -1.
        final long vehicleId = a.getViewController().getIdAt(0);
        switch (this.kind) {
            case 0:
                a.startActivity(new Intent(a, NewOilActionActivity.class));
                break;
            case 1:
                a.optionsMenuHolder.openDocument("*/*");
                break;
            case 2:
                FuelDatabase.THE_INSTANCE.deleteAllOils(vehicleId);
                // The deletion changes stored data, so both the widgets and the shown list are
                // refreshed.
                DalvoRixApp.updateWidgets();
                a.refresh();
                break;
            case 3:
                if (vehicleId != -1L) {
                    ClientProvider2.confirmPrint(a, R.string.printAllOilActionsQuestion, new DeleteListener(a),
                            new DeleteListener(a), vehicleId);
                }
                break;
            case 4:
                // The file name joins the list title and the vehicle name; Locale.ENGLISH keeps
                // the pattern fixed.
                a.contextMenuHolder.createDocument(String.format(Locale.ENGLISH, "%s_%s.csv",
                        a.getString(R.string.oilActionList), FuelDatabase.THE_INSTANCE.getVehicleName(vehicleId)), "*/*");
                break;
            case 5:
                RawOpener.showHtmlHelp(a, R.raw.oil);
                break;
            case 6:
            // Any unknown kind also asks before removing all entries.
            default:
                DialogUtils.showConfirm(a, a.getString(R.string.reallyRemoveAll), new OilMenuAction(a, 2), null);
                break;
        }
        // Always returns null.
        return null;
    }
}
