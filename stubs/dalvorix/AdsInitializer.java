package dalvorix;

import android.content.Context;

/**
 * Stand-in for the maker's ads start-up (it would initialise the ads SDK). Ads are asked for only
 * while no ad-free purchase is active; the networks are stand-ins and show nothing.
 */
public final class AdsInitializer {

    /** Whether the last initialize asked the ad networks for ads. */
    public static volatile boolean adsRequested;

    private AdsInitializer() {
    }

    public static void initialize(Context context, Object buildInfo, Object prefs) {
        adsRequested = !StationRepository.hasAdFreePurchase();
        if (adsRequested) {
            for (AdNetwork network : AdNetwork.registered) {
                network.requestAds();
            }
        }
    }
}
