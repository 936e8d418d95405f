package dalvorix;

import android.content.Context;
import android.view.View;

import java.util.Collection;
import java.util.Comparator;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * The base of the station search's result views (the list and the table): the stations, sorted
 * by {@link #comparator}, and the view showing them.
 */
public abstract class MapView
{
	public final Context context;
	/** The sort order of the stations; set before the stations. */
	public Comparator comparator = null;
	/** The stations shown, in {@link #comparator} order. */
	public NavigableSet stationSet = null;

	public MapView(final Context context)
	{
		this.context = context;
	}

	/** @return the view showing the stations */
	public abstract View getView();

	/** Shows the stations. */
	public abstract MapView loadStations(NavigableSet stations);

	/**
	 * Shows the stations, sorted by {@link #comparator}.
	 * @param stations the stations; null shows none
	 * @return this view
	 */
	public final MapView setStations(final Set stations)
	{
		return loadStations(toStationSet(stations));
	}

	/** @return the stations as a new set in {@link #comparator} order (or their own order without one) */
	public final NavigableSet toStationSet(final Collection stations)
	{
		final TreeSet set = comparator != null ? new TreeSet(comparator) : new TreeSet(StationSets.DEFAULT_ORDER);
		if (stations != null) set.addAll(stations);
		return set;
	}
}
