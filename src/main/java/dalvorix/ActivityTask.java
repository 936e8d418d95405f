package dalvorix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;

/**
 * Main menu actions. As a Runnable: kind 1 opens a new refueling (a vehicle must exist first),
 * kind 2 opens the settings through the menu's result launcher. With execute: kind 1 opens the
 * gas stations app, kind 0 the charging stations app, at the last known location (or offers to
 * install the app).
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityTask(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.resultLauncher.launch(ProtoUtil.createIntent(21, activity));
            return;
        }
        if (FuelDatabase.THE_INSTANCE.getAllVehicles().isEmpty()) {
            DialogUtils.showMessage(activity, R.string.addAtLeastOneVehicle);
            return;
        }
        activity.startActivity(ProtoUtil.createIntent(2, activity));
    }

    public Object execute(final Object argument) {
        new AppPromoDialogTask(activity, kind == 1 ? 1 : 0).openAppWithLocation(getLastLocation(activity));
        return null;
    }

    /** The device's last known location, or null (also without location permission). */
    public static Location getLastLocation(final Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return null;
        try {
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (final Exception e) {
            return null;
        }
    }
}
