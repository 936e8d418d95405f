/*
 * Runs one option of the refueling list screen, chosen by kind. The options are a blank entry
 * form, a document picker for CSV import or export, a print confirmation, or removing every
 * refueling of the shown vehicle. The vehicle always comes from the view controller's getIdAt(0).
 * Kind 3 only asks; its yes button runs a new instance with kind 4 through MenuItemBuilder, so the
 * removal happens only after confirmation.
 */
package dalvorix;

import android.content.Intent;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.refueling.NewRefuelingActivity2;
import at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The options of the refueling list: 0 new refueling, 1 import CSV, 2 print, 3 ask before
 * removing all, 4 remove all refuelings of the shown vehicle, 5 export CSV.
 */
public final class RefuelingMenuAction implements Callable<Object> {
    public final RefuelingListLiveDataActivity activity;
    public final int kind;

    public RefuelingMenuAction(RefuelingListLiveDataActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        final RefuelingListLiveDataActivity a = this.activity;
        switch (this.kind) {
            case 0:
                a.startActivity(new Intent(a, NewRefuelingActivity2.class));
                break;
            case 1:
                a.optionsMenuHolder.openDocument("*/*");
                break;
            case 2: {
                // getIdAt(0) returning -1 means no vehicle is shown, so printing stops and returns
                // null without a dialog.
                long vehicleId = a.getViewController().getIdAt(0);
                if (vehicleId == -1L) {
                    return null;
                }
                // The same DeleteListener type fills both listener slots of the print
                // confirmation.
                ClientProvider2.confirmPrint(a, R.string.printAllRefuelingsQuestion, new DeleteListener(a),
                        new DeleteListener(a), vehicleId);
                break;
            }
            case 3:
                new android.app.AlertDialog.Builder(a).setMessage(R.string.reallyWantToRemoveAllRefuelings)
                        .setPositiveButton(android.R.string.yes, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                // The click runs after call has returned, so it captures the final
                                // local a rather than reading this.activity.
                                MenuItemBuilder.run(a, new RefuelingMenuAction(a, 4));
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            case 4:
                // Removes by vehicle id, then updates widgets and reloads the list so both drop
                // the removed rows.
                FuelDatabase.THE_INSTANCE.deleteAllRefuelings(a.getViewController().getIdAt(0));
                at.mivania.android.dalvorix.DalvoRixApp.updateWidgets();
                a.refresh();
                break;
            case 5:
            // Kind 5 and any unexpected kind start the CSV export.
            default:
                // The proposed name is the localized word for refuelings, an underscore and the
                // vehicle name, e.g. "Refuelings_MyCar.csv"; Locale.ENGLISH fixes only the format
                // step.
                a.contextMenuHolder.createDocument(String.format(Locale.ENGLISH, "%s_%s.csv",
                        a.getString(R.string.refuelings),
                        FuelDatabase.THE_INSTANCE.getVehicleName(a.getViewController().getIdAt(0))), "*/*");
                break;
        }
        return null;
    }
}
