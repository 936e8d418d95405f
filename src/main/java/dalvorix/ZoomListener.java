package dalvorix;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

/** Trims the tile memory while the map is panned or zoomed (at most once every 10 seconds). */
public final class ZoomListener implements MapListener
{
	public final OsmDroidMapProvider provider;

	public ZoomListener(final OsmDroidMapProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public boolean onScroll(final ScrollEvent event)
	{
		if (provider.mapView != null) provider.refreshTiles(false);
		return false;
	}

	@Override
	public boolean onZoom(final ZoomEvent event)
	{
		if (provider.mapView != null) provider.refreshTiles(false);
		return false;
	}
}
