package dalvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Applies a language to a context's resources. */
public final class LocaleUtil
{
	private LocaleUtil()
	{
	}

	/**
	 * @param context the (base) context
	 * @param language a language tag, for example "de" or "pt-BR"; empty keeps the system locale
	 */
	@SuppressWarnings("deprecation")
	public static void applyLanguage(final Context context, final String language)
	{
		if (context == null || language == null || language.isEmpty()) return;
		final Locale locale = Locale.forLanguageTag(language);
		final Resources res = context.getResources();
		final Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
