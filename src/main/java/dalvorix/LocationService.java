package dalvorix;

import android.content.Context;

import at.mivania.util.hardware.location.supplier.AbstractLocationSupplier;

/**
 * The location supplier as the favorites screen names it. The concrete supplier is
 * {@link at.mivania.util.hardware.location.supplier.LocationManagerSupplier}, made by
 * {@link LocationServiceFactory}.
 */
public abstract class LocationService extends AbstractLocationSupplier
{
	/** The fixed (manual) location mode; the same value as {@code manualMode}. */
	public final StateValue<Boolean> enabled;

	public LocationService(final Context ctx)
	{
		super(ctx);
		enabled = manualMode;
	}
}
