package dalvorix;

import android.content.Context;

import at.mivania.util.hardware.location.supplier.LocationManagerSupplier;

/** Creates the location supplier of the station search. */
public final class LocationSourceFactory
{
	private LocationSourceFactory()
	{
	}

	public static LocationSource create(final Context ctx)
	{
		return new LocationManagerSupplier(ctx);
	}
}
