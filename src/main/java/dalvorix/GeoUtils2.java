package dalvorix;

import android.app.Activity;

import java.text.DateFormat;
import java.util.Date;

/**
 * Geographic helpers with the longitude first (the order of the station providers), plus the
 * window set-up and date text that other files call under this name.
 */
public final class GeoUtils2
{
	private GeoUtils2()
	{
	}

	/** @return the distance in km between (lon1, lat1) and (lon2, lat2) */
	public static double distance(final double lon1, final double lat1, final double lon2, final double lat2)
	{
		return GeoMath.distance(lat1, lon1, lat2, lon2);
	}

	/** Same as {@link #distance(double, double, double, double)}. */
	public static double distanceBetween(final double lon1, final double lat1, final double lon2, final double lat2)
	{
		return distance(lon1, lat1, lon2, lat2);
	}

	/**
	 * Checks both points and returns their distance.
	 * @throws IllegalArgumentException if a value is not a valid coordinate
	 */
	public static double validateCoordinates(final double lon1, final double lat1, final double lon2, final double lat2)
	{
		GeoMath.checkRange(lon1, 180d);
		GeoMath.checkRange(lat1, 90d);
		GeoMath.checkRange(lon2, 180d);
		GeoMath.checkRange(lat2, 90d);
		return distance(lon1, lat1, lon2, lat2);
	}

	public static double kmToLongitudeDegrees(final double km, final double latitude)
	{
		return GeoMath.kmToLongitudeDegrees(km, latitude);
	}

	public static double longitudeDelta(final double km, final double latitude)
	{
		return GeoMath.kmToLongitudeDegrees(km, latitude);
	}

	/** Same as {@link GeoMath#configureWindow(Activity, boolean, boolean)}. */
	public static void applyTheme(final Activity activity, final boolean noTitle, final boolean fullscreen)
	{
		GeoMath.configureWindow(activity, noTitle, fullscreen);
	}

	/** @return the date of a time in milliseconds, in the default short format */
	public static String toDateString(final long millis)
	{
		return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(millis));
	}
}
