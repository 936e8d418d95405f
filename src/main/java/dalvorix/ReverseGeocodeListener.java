package dalvorix;

import android.view.View;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

/**
 * Looks up the address of the fixed location in the background and shows it (BackgroundTask2
 * kind 4).
 */
public final class ReverseGeocodeListener implements View.OnClickListener {
    public final LocationSettingsPage page;
    public final SettingsActivity activity;

    public ReverseGeocodeListener(final LocationSettingsPage page, final SettingsActivity activity) {
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new BackgroundTask2(4, page, view).executeOn(DalvoRixApp.getInstance().executor);
    }
}
