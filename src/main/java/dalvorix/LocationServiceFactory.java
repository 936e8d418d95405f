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
		final LocationManagerSupplier supplier = new LocationManagerSupplier(ctx);
		// the same location settings as the station search
		new DispatchHolder(AppPreferences.getInstance()).updateLocation(supplier);
		return supplier;
	}
}
