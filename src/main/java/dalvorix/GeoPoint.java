package dalvorix;

/**
 * A point on the earth. Region points are built from floats with the longitude first
 * ({@code x} = longitude, {@code y} = latitude); the station screens build it from doubles, the
 * latitude first. Both forms fill all fields.
 */
public class GeoPoint
{
	/** The longitude. */
	public final float x;
	/** The latitude. */
	public final float y;
	public final double latitude;
	public final double longitude;

	/**
	 * @param x the longitude
	 * @param y the latitude
	 */
	public GeoPoint(final float x, final float y)
	{
		this.x = x;
		this.y = y;
		this.longitude = x;
		this.latitude = y;
	}

	public GeoPoint(final double latitude, final double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.x = (float)longitude;
		this.y = (float)latitude;
	}

	/** @return the distance in km to another point */
	public float distanceTo(final GeoPoint other)
	{
		return (float)GeoMath.distance(latitude, longitude, other.latitude, other.longitude);
	}

	@Override
	public boolean equals(final Object o)
	{
		if (!(o instanceof GeoPoint)) return false;
		final GeoPoint p = (GeoPoint)o;
		return p.latitude == latitude && p.longitude == longitude;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
	}

	@Override
	public String toString()
	{
		return "GeoPoint[lon=" + longitude + ", lat=" + latitude + "]";
	}
}
