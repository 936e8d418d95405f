/*
 * Performs one of three focus or soft-keyboard actions on a view, chosen by mode.
 */
package dalvorix;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewFocusRunnable implements Runnable {
    public final int mode;
    public final View view;

    public ViewFocusRunnable(final View view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                final View callbacks = this.view;
                callbacks.requestFocus();
                // The keyboard request is posted as a new runnable with mode 2, so it runs on a
                // later pass of the view's message queue, after the focus request.
                callbacks.post(new ViewFocusRunnable(callbacks, 2));
                return;
            case 1:
                final View surface = this.view;
                ((InputMethodManager) surface.getContext().getSystemService("input_method")).showSoftInput(surface, 0);
                return;
            default:
                final View client = this.view;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, whereas mode 1 passes 0, meaning no
                // flags.
                client.getContext().getSystemService(InputMethodManager.class).showSoftInput(client, 1);
                return;
        }
    }
}
