package dalvorix;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Receives taps on the map. Kind 6 (the live map): a tap on the map itself closes the open pin
 * bubbles.
 */
public final class OverlayCallback implements MapEventsReceiver
{
	public final int kind;
	public final Object target;

	public OverlayCallback(final int kind, final Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean singleTapConfirmedHelper(final GeoPoint p)
	{
		switch (kind)
		{
			case 6:
			{
				final OsmDroidMapProvider provider = (OsmDroidMapProvider)target;
				if (provider.mapView != null) InfoWindow.closeAllInfoWindowsOn(provider.mapView);
				return false;
			}
			default:
				return false;
		}
	}

	@Override
	public boolean longPressHelper(final GeoPoint p)
	{
		return false;
	}
}
