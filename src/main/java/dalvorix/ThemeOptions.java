package dalvorix;

/**
 * The style chosen in a render theme's style menu: the named style, or with null the theme's
 * default, with its enabled overlays.
 */
public final class ThemeOptions
{
	/** The chosen style id; null for the theme's default. */
	public final String styleId;

	public ThemeOptions(final String styleId)
	{
		this.styleId = styleId;
	}
}
