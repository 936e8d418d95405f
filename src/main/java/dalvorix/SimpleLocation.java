package dalvorix;

/** A location built from a latitude and a longitude (the order BackgroundTask2 passes them in). */
public class SimpleLocation extends at.mivania.util.hardware.location.SimpleLocation
{
	public SimpleLocation(final double latitude, final double longitude)
	{
		super(longitude, latitude);
	}
}
