package at.mivania.util.hardware.location;

import android.location.Location;

/** A location built from a longitude and a latitude. */
public class SimpleLocation extends Location
{
	public SimpleLocation(final double longitude, final double latitude)
	{
		super("");
		setLongitude(longitude);
		setLatitude(latitude);
		setTime(System.currentTimeMillis());
	}
}
