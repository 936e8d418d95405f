package at.mivania.util.image;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only onCreate is its own; the other callbacks are the interface defaults.
 */
public final class TakePictureHandler implements DefaultLifecycleObserver
{
	@Override
	public void onCreate(final LifecycleOwner owner)
	{
		throw null;
	}
}
