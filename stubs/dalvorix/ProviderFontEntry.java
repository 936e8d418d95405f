package dalvorix;

import java.util.List;

/** Stand-in for androidx.core.provider.FontRequest (with the fallback fields of newer androidx.core); used only by FuelUtils.parseFontFamily. */
public final class ProviderFontEntry {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;
    public final String systemFont;
    public final String variationSettings;

    /**
     * Nothing is checked for null here, unlike androidx FontRequest, whose constructor rejects a
     * null authority, package, query or certificate list.
     */
    public ProviderFontEntry(String providerAuthority, String providerPackage, String query,
            List<List<byte[]>> certificates, String systemFont, String variationSettings) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.systemFont = systemFont;
        this.variationSettings = variationSettings;
    }
}
