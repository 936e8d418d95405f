package dalvorix;

/**
 * A render theme for the offline maps: its name, where it is ({@code xmlPath}: an internal
 * mapsforge theme's name or an XML file) and its style options.
 */
public final class MapTheme
{
	public final String name;
	public final Object xmlPath;
	public final ThemeOptions options;

	public MapTheme(final String name, final Object xmlPath, final ThemeOptions options)
	{
		this.name = name;
		this.xmlPath = xmlPath;
		this.options = options;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
