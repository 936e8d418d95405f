/*
 * Runs one of two actions on a ListenerSet's dialog, chosen by mode. Mode 0 dismisses the dialog
 * and hands screen orientation back to the system. Any other mode first locks the activity's
 * orientation, then shows the dialog and sizes its window to the host's width.
 */
package dalvorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public final class DialogRunnable implements Runnable {
    public final int mode;
    public final ListenerSet host;

    public DialogRunnable(ListenerSet host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ListenerSet owner = this.host;
                owner.dialog.dismiss();
                Context context = owner.context;
                // -1 is SCREEN_ORIENTATION_UNSPECIFIED, and it is applied only when the context is
                // an Activity.
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(-1);
                }
                break;
            default:
                ListenerSet owner2 = this.host;
                Dialog dialog = owner2.dialog;
                Context context2 = owner2.context;
                if (context2 instanceof Activity) {
                    DialogBuilderFactory.lockOrientation((Activity) context2);
                }
                dialog.show();
                // The size is set after show() on a copy of the window's current attributes.
                // Height -2 is WRAP_CONTENT. The width is host.widthDp converted to pixels and
                // rounded, so 599.6 becomes 600.
                if (dialog.getWindow() != null) {
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = Math.round(DisplayUtils.dpToPx(context2, owner2.widthDp));
                    layoutParams.height = -2;
                    dialog.getWindow().setAttributes(layoutParams);
                    break;
                }
                break;
        }
    }
}
