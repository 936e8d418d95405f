package dalvorix;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

/**
 * Checks the location permission when the favorites screen is set up: runs the first action when
 * it is granted, the second when it is not.
 */
public final class PermissionHelper {
    public final Runnable onGranted;
    public final Runnable onDenied;
    public Activity activity;
    public ViewGroup layout;
    public Object content;

    public PermissionHelper(final Runnable onGranted, final Runnable onDenied) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    public final void attach(final Activity activity, final ViewGroup layout, final Object content) {
        this.activity = activity;
        this.layout = layout;
        this.content = content;
        final boolean granted = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final Runnable action = granted ? this.onGranted : this.onDenied;
        if (action != null) {
            action.run();
        }
    }
}
