/*
 * Reacts to the observed lifecycle's creation, but only on devices at API level 23 or newer; on
 * older ones onCreate does nothing.
 */
package at.mivania.util.system;

import android.os.Build;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class RequestPermissionLauncher implements DefaultLifecycleObserver
{
	@Override
	public void onCreate(final LifecycleOwner owner)
	{
		if (Build.VERSION.SDK_INT >= 23)
		{
			throw null;
		}
	}
}
