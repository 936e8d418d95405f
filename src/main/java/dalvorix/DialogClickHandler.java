/*
 * Click listener for a dialog owned by an AppPromoDialogTask; the action number given at
 * construction decides what a click does, and each branch dismisses the owner's dialog.
 */
package dalvorix;

import android.content.DialogInterface;

public final class DialogClickHandler
        implements DialogInterface.OnClickListener {
    public final int action;
    public final AppPromoDialogTask owner;

    public DialogClickHandler(final AppPromoDialogTask owner, final int action) {
        this.action=action;
        this.owner=owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialog, final int which) {
        final AppPromoDialogTask owner;
        switch (this.action) {
        // Action 0 saves the shown flag, dismisses, then opens the install dialog through the
        // owner.
        case 0: {
            final ChartHolder preferences=AppPreferences.getInstance();
            preferences.putBoolean("message.gssApp.shown", true);
            preferences.save();
            owner = this.owner;
            owner.dialog.dismiss();
            owner.showInstallDialog();
            return;
        }
        // Action 1 only dismisses and leaves the shown flag unchanged.
        case 1:
            owner = this.owner;
            owner.dialog.dismiss();
            return;
        // Every other action saves the shown flag and dismisses without opening the install
        // dialog.
        default: {
            final ChartHolder preferences=AppPreferences.getInstance();
            preferences.putBoolean("message.gssApp.shown", true);
            preferences.save();
            this.owner.dialog.dismiss();
            return;
        }
        }
    }
}
