package at.mivania.util.hardware.location.supplier;

import android.content.Context;
import android.location.Location;

import at.mivania.util.hardware.location.SimpleLocation;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import dalvorix.LocationListener;
import dalvorix.LocationPreferences;
import dalvorix.LocationPriority;
import dalvorix.LocationSupplier;
import dalvorix.SharedPreferencesStore;
import dalvorix.StateValue;
import dalvorix.StringBuilders;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Implementation of a {@code LocationSupplier}. */
public abstract class AbstractLocationSupplier implements LocationSupplier
{
	/** The weak reference to the context. */
	public final WeakReference<Context> contextRef;
	/** The cached location. */
	public final StateValue<Location> cachedLocation;
	/** The flag to enable manual override mode. */
	public final StateValue<Boolean> manualMode;
	/** The longitude of the default location. */
	public double longitude;
	/** The latitude of the default location. */
	public double latitude;
	/** The desired priority. */
	public final StateValue<LocationPriority> priority;
	/** The desired update interval. */
	public final StateValue<Long> interval;
	/** The pending one-shot listeners. */
	public final Queue<LocationListener> oneShotListeners;
	/** The map of registered clients. */
	public final WeakHashMap<Object, LocationCallback> clients;
	/** The persistence of the last location. */
	public LocationPreferences preferences;

	/**
	 * Constructor of {@code AbstractLocationSupplier}.
	 * @param ctx the context
	 */
	public AbstractLocationSupplier(final Context ctx)
	{
		cachedLocation = new StateValue<>(null);
		manualMode = new StateValue<>(Boolean.FALSE);
		// the default location
		longitude = +13.377778D;
		// This default location is what getLocation returns in manual mode or before any location
		// is cached. Update overwrites it.
		latitude  =  52.516389D;
		priority = new StateValue<>(LocationPriority.BLOCK_LEVEL);
		interval = new StateValue<>(null);
		// A concurrent queue lets addListener enqueue without the lock while dispatchLocation
		// drains it.
		oneShotListeners = new ConcurrentLinkedQueue<>();
		// Keys are held weakly, so a client disappears once its owner is no longer strongly
		// reachable elsewhere.
		clients = new WeakHashMap<>();
		contextRef = new WeakReference<>(ctx);
		preferences = null;
	}

	/// functional methods

	@Override
	public final Location getLastLocation()
	{
		return getCachedLocation();
	}

	@Override
	public final LocationSupplier Update(final Location aLoc)
	{
		// Update replaces the default location, not the cached one. The refresh lets manual-mode
		// clients receive the new default.
		longitude = aLoc.getLongitude();
		latitude = aLoc.getLatitude();
		defaultLocationChanged();
		if (hasResumedClient())
		{
			// refresh the updates
			refreshUpdates();
		}
		return this;
	}

	@Override
	public final LocationSupplier addListener(final LocationListener l)
	{
		oneShotListeners.offer(l);
		return this;
	}

	@Override
	public final synchronized LocationSupplier setPriority(final LocationPriority p)
	{
		// A new priority takes effect only through a restart, and only if updates are already
		// running.
		if (p != getPriority())
		{
			priority.set(p);
			if (isRunning())
			{
				restartUpdates();
			}
		}
		return this;
	}

	@Override
	public final synchronized LocationSupplier setInterval(final Long i)
	{
		// check whether already set
		final Long interv = interval.get();
		// True exactly when the values differ, with two nulls counted as equal. For example, null
		// to 5000 changes, 5000 to 5000 does not, and null to null does not.
		if (
			(i != null || interv != null) &&
			(i == null || !i.equals(interv))
		)
		{
			interval.set(i);
			if (isRunning())
			{
				restartUpdates();
			}
		}
		return this;
	}

	@Override
	public final Location getDefaultLocation()
	{
		return new SimpleLocation(longitude, latitude);
	}

	@Override
	public final synchronized LocationSupplier setManualMode(final boolean manual)
	{
		// check whether it changes
		if (manual != manualMode.get())
		{
			manualMode.set(manual);
			// refresh the updates
			if (hasResumedClient())
			{
				refreshUpdates();
			}
		}
		return this;
	}

	@Override
	public final Location getLocation()
	{
		if (isManualMode())
		{
			return getDefaultLocation();
		}
		final Location l = getCachedLocation();
		// Never returns null, because the default location fills in for a missing cached one.
		return (null == l) ? getDefaultLocation() : l;
	}

	/** Callback for determined locations. */
	public interface LocationCallback
	{
		/**
		 * Receive a determined location.
		 * @param aLocation the determined location
		 */
		void onLocation(final Location aLocation);
	}
	/**
	 * Client bound to the lifecycle of its owner.
	 */
	public class LifecycleLocationClient implements LocationCallback
	{
		/** The client location listener. */
		public final LocationListener listener;
		/** The weak reference to the owner. */
		public final WeakReference<LifecycleOwner> owner;
		/** The lifecycle observer. */
		public final LifecycleObserver observer;

		/**
		 * Constructor {@code LifecycleLocationClient}.
		 * @param o the owning lifecycle
		 * @param l the client location listener
		 */
		public LifecycleLocationClient(final LifecycleOwner o, final LocationListener l)
		{
			owner = new WeakReference<>(o);
			listener = l;
			final Lifecycle og = o.getLifecycle();
			observer = new DefaultLifecycleObserver()
			{
				@Override
				public void onResume(LifecycleOwner o)
				{
					refreshUpdates();
				}

				@Override
				public void onDestroy(LifecycleOwner o)
				{
					// If the owner was already collected, there is nothing to unregister and the
					// weak map has already dropped its entry.
					final LifecycleOwner oo = owner.get();
					if (null != oo)
					{
						// remove the registration
						oo.getLifecycle().removeObserver(LifecycleLocationClient.this.observer);
						clients.remove(oo);
					}
				}

				@Override
				public void onPause(LifecycleOwner o)
				{
					// wrapper call
					refreshUpdates();
				}
			};
			// Constructing a client attaches its observer to the owner's lifecycle immediately.
			og.addObserver(observer);
		}

		/// implement LocationCallback#onLocation

		@Override
		public void onLocation(final Location aLocation)
		{
			if (null != listener)
			{
				listener.onLocationChanged(aLocation);
			}
		}
	}

	public final synchronized LocationSupplier addLifecycleListener(
		final LifecycleOwner owner,
		final LocationListener l
	)
	{
		// One client per owner. A second call for the same owner replaces the map entry.
		clients.put(owner, new LifecycleLocationClient(owner, l));
		// refresh the updates
		refreshUpdates();
		return this;
	}

	public final LocationSupplier addListener(
		final LifecycleOwner owner,
		final LocationListener l
	)
	{
		return addLifecycleListener(owner, l);
	}

	/**
	 * Update the location registrations.
	 */
	public synchronized void refreshUpdates()
	{
		// Exceptions from starting or stopping are printed and swallowed, so lifecycle callbacks
		// calling this never throw.
		try
		{
			final boolean hasClient = hasResumedClient();
			// Manual mode stops updates and sends the default location to active clients.
			// Otherwise updates run only while some client is active.
			if (isManualMode())
			{
				if (isRunning())
				{
					stopUpdates();
				}
				// else: was already stopped
				if (hasClient)
				{
					// notify with manual default values
					dispatchLocation(getDefaultLocation(), true);
				}
				// else: don't bother to notify anybody
			}
			else if (hasClient)
			{
				if (!isRunning())
				{
					startUpdates();
				}
				// else: already running
			}
			else
			{
				if (isRunning())
				{
					stopUpdates();
				}
				// else: was already stopped
			}
		}
		catch (final Exception e)
		{
			System.out.println("***** " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Apply the desired accuracy.
	 * @param accuracy the accuracy
	 * @return this supplier
	 */
	public final LocationSupplier setAccuracy(final LocationPriority accuracy)
	{
		defaultLocationChanged();
		return setPriority(accuracy);
	}

	/**
	 * Apply the desired accuracy given as another enum with the same constant names (the
	 * settings' accuracy).
	 * @param accuracy the accuracy; unknown names keep the priority
	 * @return this supplier
	 */
	public final LocationSupplier setAccuracy(final Enum<?> accuracy)
	{
		return setPriority(accuracy);
	}

	/**
	 * Set the priority given as another enum with the same constant names.
	 * @param p the priority; unknown names keep the priority
	 * @return this supplier
	 */
	public final LocationSupplier setPriority(final Enum<?> p)
	{
		if (p instanceof LocationPriority) return setPriority((LocationPriority)p);
		try
		{
			return setAccuracy(LocationPriority.valueOf(p.name()));
		}
		catch (final Exception e)
		{
			return this;
		}
	}

	/**
	 * Refresh the update registrations.
	 */
	public final void refresh()
	{
		defaultLocationChanged();
		refreshUpdates();
	}

	/**
	 * Called when the default location may have changed.
	 */
	protected void defaultLocationChanged()
	{
	}

	public abstract boolean isRunning();

	public abstract void startUpdates() throws Exception;

	public abstract void stopUpdates() throws Exception;

	/**
	 * Get the desired priority from configuration.
	 * @return the desired priority
	 */
	public final LocationPriority getPriority()
	{
		return priority.get();
	}

	/**
	 * Get the desired update interval.
	 * @return the desired interval
	 */
	public final long getInterval()
	{
		// calculate from priority
		final Long interv;
		interv = interval.get();
		// An explicit interval wins. Otherwise it is 10000 ms at HIGHEST priority or above, else
		// 60000 ms.
		return (interv != null)
			? interv.longValue()
			:
				getPriority().isAtLeast(LocationPriority.HIGHEST)
					? 10000
					: 60000;
	}

	/**
	 * Get the last (system) located location.
	 * @return the last (system) located location
	 */
	public final Location getCachedLocation()
	{
		return cachedLocation.get();
	}

	/**
	 * Determine whether a resumed client is registered.
	 * @return true if a resumed client is registered
	 */
	public synchronized boolean hasResumedClient()
	{
		boolean rslt = false;
		for (final Object client : clients.keySet())
		{
			// A LifecycleOwner key counts only when its lifecycle state compares at or above
			// RESUMED. Any other key counts as active at once.
			if (client instanceof LifecycleOwner)
			{
				// enabled on any resumed client
				final Lifecycle og = ((LifecycleOwner)client).getLifecycle();
				if (og.getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
				{
					rslt = true;
					break;
				}
			}
			else
			{
				// any other client counts as active
				rslt = true;
				break;
			}
		}
		return rslt;
	}

	/**
	 * Determine whether in manual override mode.
	 * @return true if in manual override mode
	 */
	public final boolean isManualMode()
	{
		return manualMode.get();
	}

	/**
	 * Restart the update registrations.
	 */
	public final void restartUpdates()
	{
		try
		{
			stopUpdates();
			startUpdates();
		}
		catch (final Exception e)
		{
			System.out.println(StringBuilders.create("***** ").append(e.toString()).toString());
			e.printStackTrace();
		}
	}

	public final void dispatchLocation(Location aLocation, boolean isManual)
	{
		// Manual-mode locations are neither cached nor persisted, but they are still dispatched
		// below.
		if (!isManual)
		{
			// store the location - if provided
			if (null != aLocation)
			{
				cachedLocation.set(aLocation);
			}
			final LocationPreferences prefs;
			// Preferences are created lazily and only once. While the context is gone they stay
			// null, and creation is retried on the next dispatch.
			synchronized (this)
			{
				// may be null if the context is gone
				final Context ctx = contextRef.get();
				if (
					(null == preferences) &&
					(null != ctx)
				)
				{
					// persist the last location
					preferences =
						new SharedPreferencesStore(
							"locSup.lastLoc.prefs",
							ctx
						);
				}
				// CHECKSTYLE.OFF: IllegalType
				prefs = preferences;
				// CHECKSTYLE.ON: IllegalType
			}
			// Without stored preferences, lastSaved is 0, so the age check below always passes.
			final long lastSaved =
				(null != prefs) ?
					((SharedPreferencesStore)prefs).sharedPreferences.getLong(
						"lastLocation.saved",
						0
					) :
					0;
			final long now = System.currentTimeMillis();
			final long timeSinceLastSaving = now - lastSaved;
			// Writes at most once an hour. For example, saved at 1,000,000 ms and now at 4,000,000
			// ms gives 3,000,000, which is below 3,600,000, so nothing is written. A negative age
			// also forces a write.
			if (
				(timeSinceLastSaving > 60 * 60 * 1000) || // 1h in milliseconds
				(timeSinceLastSaving < 0) // saved in future -> write new value
			)
			{
				// The cached location is persisted, not the argument, so a null argument can still
				// save an earlier fix.
				final Location l = getCachedLocation();
				final SharedPreferencesStore store = (SharedPreferencesStore)preferences;
				if ((null != l) && (null != store))
				{
					store.putDouble("lastLocation.latitude",  l.getLatitude());
					store.putDouble("lastLocation.longitude", l.getLongitude());
					store.editor.putLong("lastLocation.time", l.getTime());
					store.editor.putLong("lastLocation.saved", System.currentTimeMillis());
					store.editor.putString("lastLocation.provider", l.getProvider());
					// commit writes synchronously before dispatch continues.
					store.editor.commit();
				}
				// else: don't save
			}
			// else: don't save
		}
		// else: don't save manual mode locations
		// dispatch to permanent registrations
		for (final LocationCallback c : clients.values())
		{
			try
			{
				// A failing permanent client is ignored so the others and the one-shot listeners
				// still receive the location.
				c.onLocation(aLocation);
			}
			catch (final Throwable e)
			{
				// NOP
			}
		}
		// dispatch to one-shot request
		while (true)
		{
			// CHECKSTYLE.OFF: IllegalType
			final LocationListener l = oneShotListeners.poll();
			// CHECKSTYLE.ON: IllegalType
			if (null != l)
			{
				// Each one-shot listener is removed before it is called, so it fires once. An
				// exception here propagates and leaves the remaining listeners queued.
				l.onLocationChanged(aLocation);
			}
			else
			{
				break;
			}
		}
	}
}
