package dalvorix;

/**
 * Stand-in for the maker's default ad network, used for an ad unit prefix without a registered
 * network. Shows nothing.
 */
public final class AdNetworkDefaults {

    private static final AdNetwork DEFAULT = new AdNetwork("default");

    private AdNetworkDefaults() {
    }

    public static AdNetwork getDefault() {
        return DEFAULT;
    }
}
