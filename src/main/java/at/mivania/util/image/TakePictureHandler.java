package at.mivania.util.image;

import dalvorix.DefaultLifecycleObserver;
import dalvorix.LifecycleOwner;
import dalvorix.be;

/**
 * Every callback except c only forwards this handler and its owner to the shared helper.
 */
public final class TakePictureHandler implements DefaultLifecycleObserver
{
	@Override
	public void c(final LifecycleOwner owner)
	{
		throw null;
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
