package dalvorix;

import android.content.Context;

/** The location supplier as the station search keeps it. */
public abstract class LocationSource extends LocationBase
{
	public LocationSource(final Context ctx)
	{
		super(ctx);
	}
}
