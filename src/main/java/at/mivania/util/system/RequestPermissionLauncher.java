package at.mivania.util.system;

import android.os.Build;

import dalvorix.DefaultLifecycleObserver;
import dalvorix.LifecycleOwner;
import dalvorix.be;

public final class RequestPermissionLauncher implements DefaultLifecycleObserver
{
	@Override
	public void c(final LifecycleOwner owner)
	{
		// Runtime permission requests start at API level 23. Below that level, c returns without
		// doing anything.
		if (Build.VERSION.SDK_INT >= 23)
		{
			throw null;
		}
	}

	@Override
	public void a(final LifecycleOwner owner)
	{
		be.d(this, owner);
	}

	@Override
	public void b(final LifecycleOwner owner)
	{
		be.b(this, owner);
	}

	@Override
	public void e(final LifecycleOwner owner)
	{
		be.c(this, owner);
	}

	@Override
	public void f(final LifecycleOwner owner)
	{
		be.e(this, owner);
	}

	@Override
	public void g(final LifecycleOwner owner)
	{
		be.f(this, owner);
	}
}
