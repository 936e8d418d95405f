/*
 * Turns a dialog button press into a permission request through the held ResultLauncher: kind 1
 * launches the fine location request, and any other kind does nothing.
 */
package dalvorix;

import android.Manifest;
import android.content.DialogInterface;

import java.util.concurrent.Callable;

/**
 * Kind 1: after the location rationale, asks for the location permission.
 */
public final class PermissionCallback implements DialogInterface.OnClickListener, Callable {
    public final ResultLauncher launcher;
    public final int kind;

    public PermissionCallback(final ResultLauncher launcher, final int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Passes no dialog and button 0, which onClick never reads, so call() acts exactly like a
        // click.
        onClick(null, 0);
        return null;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 1:
                this.launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            default:
                break;
        }
    }
}
