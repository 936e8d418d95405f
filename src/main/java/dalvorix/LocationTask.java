package dalvorix;

import android.location.Location;

import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

/**
 * Location listener of the station search. Kind 0 is the permanent listener: with auto refresh on
 * and no typed-in place, each new location refreshes the stations. Kind 1 is a one-shot fetch: the
 * next location refreshes the stations.
 */
public final class LocationTask implements LocationListener
{
	public final GasStationsLiveDataActivity3 activity;
	public final int kind;

	public LocationTask(final GasStationsLiveDataActivity3 activity, final int kind)
	{
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onLocationChanged(final Location location)
	{
		if (null == location || activity.isFinishing()) return;
		switch (kind)
		{
			case 0:
				if (activity.autoRefresh && null == activity.enteredLocation) activity.refreshStations();
				break;
			default:
				if (null == activity.enteredLocation) activity.refreshStations();
		}
	}
}
