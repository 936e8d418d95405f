package dalvorix;

import android.location.Location;

/** Receives the locations of a location supplier. */
public interface LocationListener
{
	/**
	 * Receive a location.
	 * @param location the location
	 */
	void onLocationChanged(Location location);
}
