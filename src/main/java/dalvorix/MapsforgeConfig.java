package dalvorix;

import android.app.Application;

import org.osmdroid.mapsforge.MapsForgeTileSource;

/** The mapsforge set-up: its graphic factory is created once for the application. */
public final class MapsforgeConfig
{
	public static volatile MapsforgeConfig instance;
	public final Application application;

	public MapsforgeConfig(final Application application)
	{
		this.application = application;
		MapsForgeTileSource.createInstance(application);
	}
}
