package dalvorix;

import android.app.Activity;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.gui.stations.GasStationActivity;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A map provider as the station details panel uses it: attach to a frame, pins added through
 * {@link #getOverlays()}, and the center set longitude first.
 */
public abstract class MapAdapter extends MapProvider
{
	public MapAdapter(final AppSettings settings, final Runnable onReady)
	{
		super(settings, onReady);
	}

	/**
	 * Attaches the map to a frame; in a dark theme the map is shown at night.
	 * @return this map
	 */
	public final MapAdapter attach(final GasStationActivity activity, final FrameLayout frame)
	{
		attachTo(activity, frame);
		if (ScreenUtils.isDarkTheme(activity)) setMapType(holder.getStyle(), true);
		return this;
	}

	/** @return the pins; adding a {@link MapMarker} adds its pin, removing one removes it */
	public final List getOverlays()
	{
		return new AbstractList()
		{
			@Override
			public Object get(final int index)
			{
				return new ArrayList<>(markers.keySet()).get(index);
			}

			@Override
			public int size()
			{
				return markers.size();
			}

			@Override
			public boolean add(final Object o)
			{
				addPin((MapMarker)o);
				return true;
			}

			@Override
			public boolean remove(final Object o)
			{
				if (!markers.containsKey(o)) return false;
				final Object pin = markers.get(o);
				if (pin != null) removePin(pin);
				markers.remove(o);
				return true;
			}
		};
	}

	/** Centers the map; note the longitude comes first here. */
	public final MapAdapter setCenter(final double longitude, final double latitude, final double zoom)
	{
		setCenterZoom(latitude, longitude, zoom);
		return this;
	}

	/** @return the attached activity */
	public final Activity getActivity()
	{
		return getContext();
	}
}
