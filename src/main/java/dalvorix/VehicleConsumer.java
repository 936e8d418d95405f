package dalvorix;

import android.view.View;

/**
 * A help entry that BackgroundTask kind 0 shows: its own view in an info dialog, or else the HTML
 * help page with the given raw resource id.
 */
public final class VehicleConsumer {
    public final View view;
    public final int resource;

    public VehicleConsumer(final View view, final int resource) {
        this.view = view;
        this.resource = resource;
    }
}
