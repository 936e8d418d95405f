package dalvorix;

import android.content.Context;

import org.osmdroid.tileprovider.tilesource.ITileSource;

import java.util.TreeMap;

/**
 * The online tile sources of the maps, and the tile server setting: the preference
 * {@code maps.tileServer} (for example {@code http://127.0.0.1:8089}), when set, replaces the
 * scheme and host of every tile address; empty keeps the real servers.
 */
public final class TileSources
{
	/** The preference naming another tile server. */
	public static final String PREF_TILE_SERVER = "maps.tileServer";

	/** OpenStreetMap Mapnik, the default source. */
	public static final TouchTileSource defaultSource = new TouchTileSource("Mapnik", 0, 19, 256, ".png",
		new String[]{"https://a.tile.openstreetmap.org/", "https://b.tile.openstreetmap.org/", "https://c.tile.openstreetmap.org/"},
		"© OpenStreetMap contributors", 0);

	/** OpenTopoMap. */
	public static final TouchTileSource topo = new TouchTileSource("OpenTopoMap", 0, 17, 256, ".png",
		new String[]{"https://a.tile.opentopomap.org/", "https://b.tile.opentopomap.org/", "https://c.tile.opentopomap.org/"},
		"Kartendaten: © OpenStreetMap-Mitwirkende, SRTM | Kartendarstellung: © OpenTopoMap (CC-BY-SA)", 1);

	/** The names of the sources by map provider type. */
	public static final Registry registry = new Registry();

	/** The tile server setting; null until read. */
	public static volatile String serverOverride = null;

	private TileSources()
	{
	}

	public static final class Registry
	{
		public final TreeMap names = new TreeMap();

		Registry()
		{
			for (final MapProviderType t : MapProviderType.values()) names.put(t, t.sourceName);
		}
	}

	/**
	 * The online source of a map provider type.
	 * @param id the ordinal of the {@link MapProviderType}
	 * @param ctx a context
	 * @return the tile source, Mapnik for unknown ids
	 */
	public static ITileSource getTileSource(final int id, final Context ctx)
	{
		checkTileSource(id);
		switch (id)
		{
			case 1: return topo;
			case 2: return MapProviderType.createBasemapSource(ctx, false);
			case 4: return MapProviderType.createSwissSource(ctx, false);
			default: return defaultSource;
		}
	}

	/** @return true if the id names a map provider type */
	public static boolean checkTileSource(final int id)
	{
		return id >= 0 && id < MapProviderType.values().length;
	}

	/** Reads the tile server setting from the app's preferences. */
	public static String getServer()
	{
		String s = serverOverride;
		if (s == null)
		{
			try
			{
				s = AppSettings.getInstance().preferences.getString(PREF_TILE_SERVER, "");
			}
			catch (final Exception e)
			{
				s = "";
			}
			serverOverride = s;
		}
		return s;
	}

	/**
	 * Points a tile address at the tile server setting, if there is one.
	 * @param url the real address
	 * @return the address to load
	 */
	public static String redirect(final String url)
	{
		final String server = getServer();
		if (server == null || server.isEmpty() || url == null) return url;
		final String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
		return url.replaceFirst("^[a-zA-Z]+://[^/]*", base);
	}
}
