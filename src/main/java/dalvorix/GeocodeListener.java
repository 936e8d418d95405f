package dalvorix;

import android.view.View;

/**
 * Opens the panel that finds the coordinates of an address for the fixed location.
 */
public final class GeocodeListener implements View.OnClickListener {
    public final int kind;
    public final LocationSettingsPage page;

    public GeocodeListener(final int kind, final LocationSettingsPage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onClick(final View view) {
        new GeocodingPanel(page, page.activity).show();
    }
}
