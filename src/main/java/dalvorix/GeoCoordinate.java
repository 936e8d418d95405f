package dalvorix;

/** A region point with the longitude first ({@code x} = longitude, {@code y} = latitude). */
public class GeoCoordinate extends GeoPoint
{
	public GeoCoordinate(final float x, final float y)
	{
		super(x, y);
	}
}
