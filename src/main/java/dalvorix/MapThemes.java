package dalvorix;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * The render themes of the offline maps by name: mapsforge's internal themes ("default",
 * "osmarender") and each XML theme file put into the map folder's "themes" folder.
 */
public final class MapThemes
{
	public static final Map<String, MapTheme> themes = new TreeMap<>();

	static
	{
		// mapsforge's internal themes, by the names of InternalRenderTheme
		themes.put("default", new MapTheme("default", "DEFAULT", new ThemeOptions(null)));
		themes.put("osmarender", new MapTheme("osmarender", "OSMARENDER", new ThemeOptions(null)));
	}

	private MapThemes()
	{
	}

	/** @return the default theme */
	public static MapTheme defaultTheme()
	{
		return themes.get("default");
	}

	/**
	 * Adds the theme files of the map folder ({@code themes/*.xml}).
	 * @return the themes
	 */
	public static Map<String, MapTheme> scan(final Context context)
	{
		themes.clear();
		themes.put("default", new MapTheme("default", "DEFAULT", new ThemeOptions(null)));
		themes.put("osmarender", new MapTheme("osmarender", "OSMARENDER", new ThemeOptions(null)));
		final File[] files = new File(StoragePaths.getMapDirectory(context), "themes").listFiles();
		if (files != null) for (final File f : files)
		{
			final String n = f.getName();
			if (f.isFile() && n.toLowerCase(java.util.Locale.ROOT).endsWith(".xml"))
				themes.put(n.substring(0, n.length() - 4), new MapTheme(n.substring(0, n.length() - 4), f.getAbsolutePath(), new ThemeOptions(null)));
		}
		return themes;
	}
}
