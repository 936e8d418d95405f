package dalvorix;

import android.content.Context;

import org.mapsforge.map.rendertheme.ExternalRenderTheme;
import org.mapsforge.map.rendertheme.InternalRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderThemeMenuCallback;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleMenu;
import org.osmdroid.mapsforge.MapsForgeTileProvider;
import org.osmdroid.mapsforge.MapsForgeTileSource;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** The tile provider rendering the offline maps with a render theme. */
public final class MapsforgeTileProvider extends MapsForgeTileProvider
{
	public final MapsForgeTileSource source;
	public final int pixelSize;
	public final TileRenderer renderer;

	/**
	 * @param context a context
	 * @param themePath an internal theme's name or a theme file's path
	 * @param pixelSize the tile size in pixels
	 * @param mapFiles the map files
	 * @param options the theme's style options
	 */
	public MapsforgeTileProvider(final Context context, final String themePath, final int pixelSize, final File[] mapFiles, final ThemeOptions options)
	{
		this(context, createSource(themePath, mapFiles, options), pixelSize);
	}

	MapsforgeTileProvider(final Context context, final MapsForgeTileSource source, final int pixelSize)
	{
		super(new SimpleRegisterReceiver(context.getApplicationContext()), source, null);
		this.source = source;
		this.pixelSize = pixelSize;
		this.renderer = new TileRenderer(source);
	}

	/** @return the style menu callback choosing the options' style, or the theme's default, with its enabled overlays */
	static XmlRenderThemeMenuCallback menuCallback(final ThemeOptions options)
	{
		final String styleId = options == null ? null : options.styleId;
		return new XmlRenderThemeMenuCallback()
		{
			@Override
			public Set<String> getCategories(final XmlRenderThemeStyleMenu menu)
			{
				XmlRenderThemeStyleLayer layer = styleId == null ? null : menu.getLayer(styleId);
				if (layer == null) layer = menu.getLayer(menu.getDefaultValue());
				final Set<String> categories = new HashSet<>();
				if (layer == null) return categories;
				categories.addAll(layer.getCategories());
				for (final XmlRenderThemeStyleLayer overlay : layer.getOverlays())
					if (overlay.isEnabled()) categories.addAll(overlay.getCategories());
				return categories;
			}
		};
	}

	static MapsForgeTileSource createSource(final String themePath, final File[] mapFiles, final ThemeOptions themeOptions)
	{
		final XmlRenderThemeMenuCallback options = menuCallback(themeOptions);
		XmlRenderTheme theme;
		try
		{
			final InternalRenderTheme internal = InternalRenderTheme.valueOf(themePath);
			internal.setMenuCallback(options);
			theme = internal;
		}
		catch (final IllegalArgumentException e)
		{
			try
			{
				theme = new ExternalRenderTheme(new File(themePath), options);
			}
			catch (final Exception fileMissing)
			{
				theme = InternalRenderTheme.DEFAULT;
			}
		}
		return MapsForgeTileSource.createFromFiles(mapFiles, theme, themePath);
	}
}
