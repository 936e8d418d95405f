/*
 * Feeds Android LocationManager fixes into the LocationSource base. startUpdates chooses providers
 * from the permissions held and the base's priority, registers this object as listener for each of
 * them on the main looper, and passes on the newest last-known fix when it is newer than the
 * cached one. After that, onLocationChanged hands each update to dispatchLocation. stopUpdates
 * clears the running flag and unregisters from every provider; the flag is read and written under
 * the object's lock.
 */
package at.mivania.util.hardware.location.supplier;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import dalvorix.LocationPriority;
import dalvorix.LocationSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Location supplier on Android's {@link LocationManager}: the GPS and network providers at the
 * highest priority, the network provider at city or block level, else the passive provider.
 */
public class LocationManagerSupplier extends LocationSource implements android.location.LocationListener
{
	/** Whether updates are requested. */
	public boolean running = false;

	public LocationManagerSupplier(final Context ctx)
	{
		super(ctx);
	}

	@Override
	public synchronized boolean isRunning()
	{
		return running;
	}

	@Override
	public synchronized void startUpdates() throws Exception
	{
		final Context ctx = contextRef.get();
		if (null == ctx) return;
		final LocationManager lm = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		if (null == lm) return;
		final boolean fine = ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		// Fine permission alone counts as coarse, so a user who granted only fine location still
		// passes the check below.
		final boolean coarse = fine || ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		// Without a location permission nothing can be requested; the next refresh tries again.
		if (!coarse) return;
		final List<String> all = lm.getAllProviders();
		final List<String> wanted = new ArrayList<>();
		final LocationPriority p = getPriority();
		// GPS needs both the highest priority and fine permission; with only coarse permission,
		// network is the best provider this can reach.
		if (p.isAtLeast(LocationPriority.HIGHEST) && fine) wanted.add(LocationManager.GPS_PROVIDER);
		if (p.isAtLeast(LocationPriority.CITY_LEVEL)) wanted.add(LocationManager.NETWORK_PROVIDER);
		// Drops providers the device lacks; for example, wanted [gps, network] on a device
		// reporting [network, passive] becomes [network].
		wanted.retainAll(all);
		// Passive is used only when nothing else remains, such as a priority below city level or a
		// device without gps and network.
		if (wanted.isEmpty() && all.contains(LocationManager.PASSIVE_PROVIDER)) wanted.add(LocationManager.PASSIVE_PROVIDER);
		Location best = null;
		for (final String provider : wanted)
		{
			// A minimum distance of 0 delivers every update whatever the movement; the callbacks
			// run on the main thread.
			lm.requestLocationUpdates(provider, getInterval(), 0f, this, Looper.getMainLooper());
			final Location last = lm.getLastKnownLocation(provider);
			// Keeps the fix with the greatest getTime across all the chosen providers.
			if (null != last && (null == best || last.getTime() > best.getTime())) best = last;
		}
		running = true;
		// A known fix newer than the cached one is passed on at once.
		final Location cached = getCachedLocation();
		if (null != best && (null == cached || best.getTime() > cached.getTime())) dispatchLocation(best, false);
	}

	@Override
	public synchronized void stopUpdates() throws Exception
	{
		// The flag is cleared before the context check, so the source reads as stopped even when
		// the context is gone.
		running = false;
		final Context ctx = contextRef.get();
		if (null == ctx) return;
		final LocationManager lm = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		if (null != lm) lm.removeUpdates(this);
	}

	/// implement android.location.LocationListener

	@Override
	public void onLocationChanged(final Location location)
	{
		dispatchLocation(location, false);
	}

	@Override
	public void onProviderEnabled(final String provider)
	{
	}

	@Override
	public void onProviderDisabled(final String provider)
	{
	}

	@Override
	public void onStatusChanged(final String provider, final int status, final android.os.Bundle extras)
	{
	}
}
