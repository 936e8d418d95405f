package dalvorix;

/** A location built from a longitude and a latitude (the name the station screens use). */
public class LatLngLocation extends at.mivania.util.hardware.location.SimpleLocation
{
	public LatLngLocation(final double longitude, final double latitude)
	{
		super(longitude, latitude);
	}
}
