package dalvorix;

import android.app.Dialog;

/**
 * Lets a dialog's content close the dialog.
 */
public final class DialogHandle {
    public Dialog dialog;

    public void close() {
        if (dialog != null)
            dialog.dismiss();
    }
}
