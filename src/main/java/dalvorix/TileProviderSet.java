package dalvorix;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.views.MapView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Set;

/**
 * One map layer of the live map: its tile source per {@link MapStyle} and its attribution rows
 * ({name, url}).
 */
public class TileProviderSet
{
	public final EnumMap<MapStyle, ITileSource> sources = new EnumMap<>(MapStyle.class);
	public final ArrayList<String[]> copyrights = new ArrayList<>();
	/** The style shown; null until one is applied. */
	public MapStyle style = null;

	public TileProviderSet()
	{
	}

	public TileProviderSet(final ITileSource source)
	{
		this(source, MapStyle.NORMAL);
	}

	public TileProviderSet(final ITileSource source, final MapStyle style)
	{
		sources.put(style, source);
	}

	public final void addCopyright(final String name, final String url)
	{
		copyrights.add(new String[]{name, url});
	}

	/** @return the style shown, or before the first one is applied the layer's first style */
	public MapStyle getStyle()
	{
		if (style != null) return style;
		return sources.isEmpty() ? MapStyle.NORMAL : sources.keySet().iterator().next();
	}

	public Set<MapStyle> getSupportedStyles()
	{
		return sources.keySet();
	}

	/** @return the tile source of the style shown */
	public ITileSource getSource()
	{
		final ITileSource s = sources.get(getStyle());
		return s != null ? s : TileSources.defaultSource;
	}

	/**
	 * Shows a style of this layer on a map view; a style the layer does not have is ignored.
	 * @param newStyle the style
	 * @param mapView the map view
	 */
	public void applyStyle(final MapStyle newStyle, final MapView mapView)
	{
		final ITileSource s = sources.get(newStyle);
		if (s == null) return;
		style = newStyle;
		mapView.setTileSource(s);
	}
}
