package dalvorix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Geographic helpers (great-circle distance in km, degree deltas, coordinate checks), plus the
 * window set-up of the screens and bundle copies that other files call under this name; an
 * instance controls an activity's system bars.
 */
public final class GeoMath
{
	/** Mean earth radius in km. */
	public static final double EARTH_RADIUS_KM = 6371.0088d;

	/** The activity whose system bars an instance controls. */
	public final Activity activity;

	public GeoMath(final Activity activity)
	{
		this.activity = activity;
	}

	final WindowInsetsControllerCompat controller()
	{
		final Window w = activity.getWindow();
		return WindowCompat.getInsetsController(w, w.getDecorView());
	}

	/** Sets how hidden system bars come back (1: the default behaviour). */
	public final void setOrientation(final int behavior)
	{
		if (null != activity) controller().setSystemBarsBehavior(behavior);
	}

	/** Shows the system bars of the given types (1: the status bar). */
	public final void set(final int types)
	{
		if (null != activity) controller().show(types);
	}

	/** Hides the system bars of the given types (1: the status bar). */
	public final void clear(final int types)
	{
		if (null != activity) controller().hide(types);
	}

	/**
	 * Great-circle (haversine) distance.
	 * @return the distance in km between (lat1, lon1) and (lat2, lon2)
	 */
	public static double distance(final double lat1, final double lon1, final double lat2, final double lon2)
	{
		final double dLat = Math.toRadians(lat2 - lat1);
		final double dLon = Math.toRadians(lon2 - lon1);
		final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
			+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS_KM * Math.atan2(Math.sqrt(a), Math.sqrt(Math.max(0d, 1 - a)));
	}

	/**
	 * The longitude difference in degrees that spans the given distance at a latitude.
	 * @param km the distance in km
	 * @param latitude the latitude in degrees
	 * @return the degrees of longitude
	 */
	public static double kmToLongitudeDegrees(final double km, final double latitude)
	{
		final double cos = Math.cos(Math.toRadians(latitude));
		// Near the poles every longitude is close: the whole range is covered.
		if (cos < 1e-6) return 180d;
		return Math.min(180d, km / (111.320d * cos));
	}

	/** Same as {@link #kmToLongitudeDegrees(double, double)}. */
	public static double longitudeDelta(final double km, final double latitude)
	{
		return kmToLongitudeDegrees(km, latitude);
	}

	/**
	 * Checks four coordinate values and returns the distance between the two points.
	 * @throws IllegalArgumentException if a value is not a number or outside -180..180
	 */
	public static double checkCoordinates(final double lat1, final double lon1, final double lon2, final double lat2)
	{
		checkRange(lat1, 90d);
		checkRange(lon1, 180d);
		checkRange(lon2, 180d);
		checkRange(lat2, 90d);
		return distance(lat1, lon1, lat2, lon2);
	}

	static void checkRange(final double value, final double max)
	{
		if (Double.isNaN(value) || value < -max || value > max) throw new IllegalArgumentException("invalid coordinate: " + value);
	}

	/** Requests the no-title feature and full screen before the content is created. */
	public static void configureWindow(final Activity activity, final boolean noTitle, final boolean fullscreen)
	{
		if (noTitle) activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (fullscreen) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** Copies every entry of one bundle into another. */
	public static void copyBundle(final Bundle from, final Bundle to)
	{
		if (null != from && null != to) to.putAll(from);
	}

	public static void putParcelable(final Bundle bundle, final String key, final Parcelable value)
	{
		bundle.putParcelable(key, value);
	}
}
