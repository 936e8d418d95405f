package dalvorix;

import android.location.Location;

/** Supplies the device location, a cached fix or a default (manual) location. */
public interface LocationSupplier
{
	Location getLastLocation();

	/** Replaces the default location. */
	LocationSupplier Update(Location location);

	/** Adds a one-shot listener, called with the next location. */
	LocationSupplier addListener(LocationListener listener);

	LocationSupplier setPriority(LocationPriority priority);

	LocationSupplier setInterval(Long interval);

	Location getDefaultLocation();

	LocationSupplier setManualMode(boolean manual);

	/** The default location in manual mode, else the cached fix or, without one, the default. */
	Location getLocation();
}
