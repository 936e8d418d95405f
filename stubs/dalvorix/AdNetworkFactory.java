package dalvorix;

/**
 * Stand-in for the maker's AdMob network factory (play-services-ads is not available): creates
 * the no-op AdMob network.
 */
public final class AdNetworkFactory {

    private AdNetworkFactory() {
    }

    public static AdNetwork createAdNetwork() {
        return new AdNetwork("am");
    }
}
