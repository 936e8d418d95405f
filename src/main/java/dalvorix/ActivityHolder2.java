package dalvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The user interface languages of the app. A screen's base context shows the device language
 * when the app has texts for it, and English otherwise.
 */
public class ActivityHolder2 {
    public final String[] languages;

    public ActivityHolder2(final String[] languages) {
        this.languages = languages;
    }

    public boolean isSupported(final String language) {
        for (final String l : languages)
            if (l.equalsIgnoreCase(language))
                return true;
        return false;
    }

    /** Sets the locale of the base context before a screen attaches to it. */
    public void attach(final Context base, final AppSettings settings) {
        final Locale locale = Locale.getDefault();
        final Locale shown = isSupported(locale.getLanguage()) ? locale : Locale.ENGLISH;
        final Resources resources = base.getResources();
        final Configuration configuration = resources.getConfiguration();
        if (shown.equals(configuration.locale))
            return;
        final Configuration changed = new Configuration(configuration);
        changed.setLocale(shown);
        resources.updateConfiguration(changed, resources.getDisplayMetrics());
    }
}
