/*
 * Supplies the fragment's dialog: a dialog placed in the dialog field is returned as is. Otherwise
 * one empty AlertDialog is built on first use and reused. Cancellation is passed on to an optional
 * listener.
 */
package dalvorix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends BaseDialogFragment {
    public AlertDialog alertDialog;
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        // Only the built AlertDialog path clears showsDialog; a preset dialog leaves it unchanged.
        this.showsDialog = false;
        // Built only once; later calls return the same AlertDialog.
        if (this.alertDialog == null) {
            Context context = requireContext();
            DrawableUtils.checkNotNull(context);
            this.alertDialog = new AlertDialog.Builder(context).create();
        }
        return this.alertDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        // With no listener set, a cancel is ignored.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
