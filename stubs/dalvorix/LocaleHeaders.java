package dalvorix;

import java.util.Locale;

/** Stand-in for androidx.browser's default Accept-Language lookup (androidx.browser is not on the class path): the default locale's language tag. */
public final class LocaleHeaders {
    private LocaleHeaders() {
    }

    public static String defaultLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
