/*
 * Starts the system's location-settings screen from the activity it was built with, whenever it is
 * run.
 */
package dalvorix;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Kind 0: opens the system's location settings.
 */
public final class OpenSettingsAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public OpenSettingsAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The stored activity is the context that launches the intent, so the settings screen
        // opens on top of it.
        this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
