/*
 * Drawable constant state that delegates theme and configuration queries to a wrapped state and
 * produces VectorDrawableImpl instances. Each newDrawable variant asks the wrapped state for a
 * drawable with the same arguments, casts it to VectorDrawable and stores it in a fresh wrapper,
 * so every call yields a new wrapper around a new inner drawable.
 */
package dalvorix;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableStateWrapper extends Drawable.ConstantState
{

	public final Drawable.ConstantState wrappedState;

	public VectorDrawableStateWrapper(final Drawable.ConstantState wrapped)
	{
		this.wrappedState = wrapped;
	}

	@Override
	public final boolean canApplyTheme()
	{
		return this.wrappedState.canApplyTheme();
	}

	@Override
	public int getChangingConfigurations()
	{
		return this.wrappedState.getChangingConfigurations();
	}

	@Override
	public final Drawable newDrawable()
	{
		VectorDrawableImpl result = new VectorDrawableImpl();
		// The cast throws ClassCastException if the wrapped state produces anything other than a
		// VectorDrawable.
		result.vectorDrawable = (VectorDrawable) this.wrappedState.newDrawable();
		return result;
	}

	@Override
	public final Drawable newDrawable(final Resources res)
	{
		VectorDrawableImpl result = new VectorDrawableImpl();
		result.vectorDrawable = (VectorDrawable) this.wrappedState.newDrawable(res);
		return result;
	}

	@Override
	public final Drawable newDrawable(final Resources res, final Resources.Theme theme)
	{
		VectorDrawableImpl result = new VectorDrawableImpl();
		result.vectorDrawable = (VectorDrawable) this.wrappedState.newDrawable(res, theme);
		return result;
	}
}
