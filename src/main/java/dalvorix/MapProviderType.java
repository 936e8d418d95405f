package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.R;

/** The map layers of the live map. */
public enum MapProviderType
{
	OSM_MAPNIK("OpenStreetMap"),
	OPENTOPOMAP("OpenTopoMap"),
	BASEMAP_AT("basemap.at"),
	BKG_TOPPLUS("TopPlus"),
	SWISSTOPO("swisstopo"),
	OSM_CH("OSM Swiss Style"),
	MAPSFORGE_OSM("Offline (mapsforge)");

	/** The name shown in the layer choice. */
	public final String sourceName;

	MapProviderType(final String sourceName)
	{
		this.sourceName = sourceName;
	}

	/**
	 * The basemap.at source.
	 * @param ctx a context
	 * @param hybrid true for the orthophotos (the labels come from {@link #createBasemapOverlay}),
	 *        false for the normal map
	 */
	public static TileSource createBasemapSource(final Context ctx, final boolean hybrid)
	{
		final String layer = hybrid ? "bmaporthofoto30cm/normal/google3857/" : "geolandbasemap/normal/google3857/";
		final String[] hosts = {"https://maps1.wien.gv.at/basemap/", "https://maps2.wien.gv.at/basemap/",
			"https://maps3.wien.gv.at/basemap/", "https://maps4.wien.gv.at/basemap/", "https://maps.wien.gv.at/basemap/"};
		final String[] urls = new String[hosts.length];
		for (int i = 0; i < hosts.length; i++) urls[i] = hosts[i] + layer;
		return new TouchTileSource(hybrid ? "bmaporthofoto30cm.basemap.at" : "geolandbasemap.basemap.at", 1, 19, 256,
			hybrid ? ".jpeg" : ".png", urls, ctx.getString(R.string.basemapAtCopyright), 2);
	}

	/** The basemap.at labels drawn over the orthophotos. */
	public static TileSource createBasemapOverlay(final Context ctx)
	{
		final String[] hosts = {"https://maps1.wien.gv.at/basemap/", "https://maps2.wien.gv.at/basemap/",
			"https://maps3.wien.gv.at/basemap/", "https://maps4.wien.gv.at/basemap/", "https://maps.wien.gv.at/basemap/"};
		final String[] urls = new String[hosts.length];
		for (int i = 0; i < hosts.length; i++) urls[i] = hosts[i] + "bmapoverlay/normal/google3857/";
		return new TouchTileSource("bmapoverlay.basemap.at", 1, 19, 256, ".png", urls, ctx.getString(R.string.basemapAtCopyright), 2);
	}

	/**
	 * The swisstopo source.
	 * @param ctx a context
	 * @param satellite true for the aerial images, false for the national map
	 */
	public static TileSource createSwissSource(final Context ctx, final boolean satellite)
	{
		final String layer = satellite ? "ch.swisstopo.swissimage" : "ch.swisstopo.pixelkarte-farbe";
		return new TouchTileSource("wmts.geo.admin.ch." + layer, 0, satellite ? 20 : 18, 256, ".jpeg",
			new String[]{"https://wmts.geo.admin.ch/1.0.0/" + layer + "/default/current/3857/"}, "© swisstopo", 4);
	}
}
