package dalvorix;

/** The theme a screen is shown in: its theme resource and whether it is dark. */
public final class ThemeProperties
{
	public final int themeResId;
	public final boolean dark;

	public ThemeProperties(final int themeResId, final boolean dark)
	{
		this.themeResId = themeResId;
		this.dark = dark;
	}
}
