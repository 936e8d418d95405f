/*
 * Location callback that, for kind 0, treats its target as the favorites screen. It stores a
 * non-null fix as that screen's last known location and reloads the stations with the screen's
 * current filter. Other kinds do nothing.
 */
package dalvorix;

import android.location.Location;

import at.mivania.android.dalvorix.gui.stations.favorites.FavoritesActivity;

/**
 * Kind 0: a new location on the favorites screen reloads the prices, measured from there.
 */
public final class ActivityListener implements LocationListener {
    public final int kind;
    public final Object target;

    public ActivityListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLocationChanged(final Location location) {
        switch (this.kind) {
            case 0: {
                final FavoritesActivity activity = (FavoritesActivity) this.target;
                // Null fixes are skipped so that the stored location and the shown list stay as
                // they were.
                if (location != null) {
                    activity.lastKnownLocation = location;
                    activity.loadStations(activity.stationFilter);
                }
                break;
            }
            default:
                break;
        }
    }
}
