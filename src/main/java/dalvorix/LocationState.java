package dalvorix;

import android.content.Context;

/** The location supplier as the location settings apply to it. */
public abstract class LocationState extends LocationServiceBase
{
	/** The fixed location mode; the same value as {@code manualMode}. */
	public final StateValue<Boolean> useFixed;

	public LocationState(final Context ctx)
	{
		super(ctx);
		useFixed = manualMode;
	}

	/** @return true if a resumed client is registered */
	public boolean isEnabled()
	{
		return hasResumedClient();
	}
}
