package dalvorix;

import android.content.Context;

/** The location supplier as the favorites screen keeps it. */
public abstract class LocationServiceBase extends LocationService
{
	public LocationServiceBase(final Context ctx)
	{
		super(ctx);
	}
}
