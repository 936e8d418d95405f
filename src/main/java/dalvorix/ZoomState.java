package dalvorix;

/** The zoom of a station table: its scale factor (1 = unscaled). */
public final class ZoomState
{
	public float factor = 1.0f;

	public ZoomState()
	{
	}

	public ZoomState(final float factor)
	{
		this.factor = factor;
	}
}
