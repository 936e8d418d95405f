package dalvorix;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.gui.stations.GasStationActivity;

/**
 * The map panel of the station details: a frame above the details list holding the live map of
 * the chosen {@link MapProviderType}. Its height is set through {@code mapContainer} (hidden, a
 * quarter or the full height). Once the map is laid out, the station's marker is added and the map
 * centered on it ({@code TaskRunnable2} kind 9); attaching is kind 8.
 */
public final class DetailsMapView
{
	/** The panel put above the details list. */
	public final FrameLayout container;
	/** The view whose height sets the panel's size: the panel itself. */
	public final FrameLayout mapContainer;
	/** The frame the map view is added to. */
	public final FrameLayout frame;
	public final MapAdapter map;
	public final ListHolder2 station;

	public DetailsMapView(final GasStationActivity activity, final ListHolder2 station)
	{
		this.station = station;
		this.container = new FrameLayout(activity);
		this.mapContainer = this.container;
		this.frame = new FrameLayout(activity);
		this.container.addView(this.frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final AppSettings settings = AppSettings.getInstance();
		this.map = new OsmDroidMapProvider(settings, new TaskRunnable2(9, this, station), MapProvider.getChosenType(settings), activity);
	}
}
