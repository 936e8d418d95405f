package dalvorix;

/** The data sources of the Orlen stations. */
public final class OrlenType {
    /** The Orlen station service; its name is the provider's registry name. */
    public static final ProviderInfo DEFAULT = ProviderInfo.create("Orlen", "https://www.orlen.pl", null);

    private OrlenType() {
    }
}
