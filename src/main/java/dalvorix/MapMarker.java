package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.DalvoRixApp;

/**
 * Wraps a station's position for rendering on a map.
 */
public final class MapMarker implements MapItem {

    public final ListHolder2 _station;

    public MapMarker(final ListHolder2 station) {
        FuelStation2 stationData = (FuelStation2) station;

        this.longitude = stationData.longitude;
        this.latitude = stationData.latitude;
        this._station = station;
    }

    public String getTitle() {
        return ((FuelStation2) this._station).name;
    }

    /**
     * Returns an icon to be rendered for this position.
     *
     * @return the icon Drawable.
     */
    public Drawable createIcon() {
        return new LocalIconDrawable(DalvoRixApp.getInstance(), this._station);
    }

    public final double latitude;

    public final double longitude;
}
