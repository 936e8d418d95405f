package dalvorix;

import android.app.Activity;

/**
 * A small action run when a dialog closes. Kind 8: the notification permission was denied and its
 * warning has been shown; asks for the permission again.
 */
public final class ActionRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionRunner(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8:
            default:
                ((AlertController) this.first).requestPermission((Activity) this.second);
                break;
        }
    }
}
