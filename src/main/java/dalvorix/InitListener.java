package dalvorix;

import org.osmdroid.views.MapView;

/** Runs the map provider's ready task after the map's first layout. */
public final class InitListener implements MapView.OnFirstLayoutListener
{
	public final MapProvider provider;

	public InitListener(final MapProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void onFirstLayout(final android.view.View v, final int left, final int top, final int right, final int bottom)
	{
		provider.onFirstLayout();
	}
}
