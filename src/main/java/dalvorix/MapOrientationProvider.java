package dalvorix;

import android.app.Activity;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.compass.IOrientationConsumer;
import org.osmdroid.views.overlay.compass.IOrientationProvider;

/**
 * The orientation the live map's compass shows: north against the rotated map, less the display
 * rotation, instead of the device heading.
 */
public final class MapOrientationProvider implements IOrientationProvider
{
	public final OsmDroidMapProvider provider;
	public IOrientationConsumer target = null;
	public float rotation = Float.NaN;

	public MapOrientationProvider(final OsmDroidMapProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public boolean startOrientationProvider(final IOrientationConsumer consumer)
	{
		target = consumer;
		updateRotation();
		return true;
	}

	@Override
	public void stopOrientationProvider()
	{
		target = null;
	}

	@Override
	public float getLastKnownOrientation()
	{
		return Float.isNaN(rotation) ? 0f : rotation;
	}

	@Override
	public void destroy()
	{
		target = null;
	}

	/** Passes the current map rotation to the compass. */
	public void updateRotation()
	{
		final IOrientationConsumer consumer = target;
		if (consumer == null) return;
		float f = 0f;
		final MapView mapView = provider.mapView;
		// Rotation is opposite to map rotation
		if (mapView != null) f = 360f - mapView.getMapOrientation();
		final Activity activity = provider.getContext();
		// For example, orientation 30 and display rotation 1 give 330 - 90 = 240.
		if (activity != null) f -= DisplayUtils.getRotation(activity) * 90f;
		rotation = f;
		consumer.onOrientationChanged(f, this);
	}
}
