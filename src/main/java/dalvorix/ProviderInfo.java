package dalvorix;

/**
 * Where a provider's station data comes from: a name, the service's address or credit line, and
 * the data source described on the stations screen.
 */
public final class ProviderInfo implements StationType {
    public final String name;
    public final String url;
    public final Object source;
    public final Object primarySource;

    public ProviderInfo(final String name, final String url, final Object source) {
        this.name = name == null ? "" : name;
        this.url = url == null ? "" : url;
        this.source = source;
        this.primarySource = source;
    }

    public static ProviderInfo create(final String name, final String url, final Object source) {
        return new ProviderInfo(name, url, source);
    }

    public static ProviderInfo of(final String name, final String url, final Object source) {
        return new ProviderInfo(name, url, source);
    }

    @Override
    public CharSequence getName() {
        return this.name.isEmpty() ? this.url : this.name;
    }

    @Override
    public CharSequence getLicense() {
        return this.name.isEmpty() ? null : this.url;
    }
}
