package dalvorix;

/** A location built from a longitude and a latitude (the name the station screens use). */
public class LatLngLocation extends SimpleLocation
{
	public LatLngLocation(final double longitude, final double latitude)
	{
		super(longitude, latitude);
	}
}
