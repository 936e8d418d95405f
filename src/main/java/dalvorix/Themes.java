package dalvorix;

import android.content.Context;

/** Creates the theme properties of the app's screens. */
public final class Themes
{
	private Themes()
	{
	}

	/**
	 * @param kind the screen kind (4: a settings-like screen); every kind uses the app's theme
	 * @param context a context
	 * @return the app's current theme
	 */
	public static ThemeProperties create(final int kind, final Context context)
	{
		return new ThemeProperties(ThemeUtils.getThemeRes(), ThemeUtils.isNightMode(context));
	}
}
