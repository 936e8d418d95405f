package dalvorix;

import android.content.Context;

/** The location supplier as the station search reads it. */
public abstract class LocationBase extends LocationState
{
	/** The default (fixed) location mode; the same value as {@code manualMode}. */
	public final StateValue<Boolean> useDefault;
	/** The pending one-shot listeners; the same queue as {@code oneShotListeners}. */
	public final java.util.Queue<LocationListener> pendingTasks;
	/** The default location, kept equal to {@code longitude}/{@code latitude}. */
	public double defaultLongitude;
	public double defaultLatitude;

	public LocationBase(final Context ctx)
	{
		super(ctx);
		useDefault = manualMode;
		pendingTasks = oneShotListeners;
		defaultLocationChanged();
	}

	@Override
	protected void defaultLocationChanged()
	{
		defaultLongitude = longitude;
		defaultLatitude = latitude;
	}
}
