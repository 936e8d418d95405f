package dalvorix;

import android.content.Context;

import at.mivania.util.hardware.location.supplier.LocationManagerSupplier;

/** Creates the location supplier of the favorites screen. */
public final class LocationServiceFactory
{
	private LocationServiceFactory()
	{
	}

	public static LocationServiceBase create(final Context ctx)
	{
		return new LocationManagerSupplier(ctx);
	}
}
