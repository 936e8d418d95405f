/*
 * Closes the given dialog on a click, then calls the optional callback. An exception from the
 * callback is logged under the tag "RawOpener" and not rethrown, so the click itself never fails
 * because of it.
 */
package dalvorix;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.concurrent.Callable;

/**
 * The navigation (back) button of a full-screen info dialog: closes it and runs the callback.
 */
public final class CloseNavigationListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;
    public final Callable onClose;
    public final int kind;

    public CloseNavigationListener(Context context, Dialog dialog, Callable onClose, int kind) {
        this.context = context;
        this.dialog = dialog;
        this.onClose = onClose;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback runs, so the dialog closes even when the callback throws.
        this.dialog.dismiss();
        if (this.onClose != null) {
            try {
                this.onClose.call();
            } catch (Exception e) {
                Log.e("RawOpener", "close", e);
            }
        }
    }
}
