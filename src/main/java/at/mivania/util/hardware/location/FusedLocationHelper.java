/*
 * Observes a lifecycle's pause and resume events; the OnLifecycleEvent annotations, not the method
 * names, bind each method to its event.
 */
package at.mivania.util.hardware.location;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class FusedLocationHelper implements LifecycleObserver
{
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void onPause()
	{
		throw null;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onResume()
	{
		throw null;
	}
}
