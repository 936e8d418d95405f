package dalvorix;

import java.util.List;

/** Stand-in for androidx.core FontResourcesParserCompat.ProviderResourceEntry (a newer androidx.core than the one on the class path; used only by FuelUtils.parseFontFamily, which no job calls). */
public final class FontFamilyProvider implements Marker5 {
    public final List<ProviderFontEntry> requests;
    public final int strategy;
    public final int timeoutMs;
    public final String systemFontFamilyName;

    public FontFamilyProvider(List<ProviderFontEntry> requests, int strategy, int timeoutMs, String systemFontFamilyName) {
        this.requests = requests;
        this.strategy = strategy;
        this.timeoutMs = timeoutMs;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
