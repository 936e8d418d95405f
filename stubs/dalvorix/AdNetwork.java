package dalvorix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's ad network wrapper (AdMob, Huawei Ads). No ads SDK is present: it loads
 * and shows nothing, it only keeps the ad units the app registers and counts how often the app
 * asked it to show ads.
 */
public class AdNetwork {

    /** Every network that got an ad unit, in registration order. */
    public static final List<AdNetwork> registered = new CopyOnWriteArrayList<>();

    public final String name;

    public final List<String> adUnits = new CopyOnWriteArrayList<>();

    public volatile int adRequests;

    public AdNetwork(String name) {
        this.name = name;
    }

    /** Without the vendor's SDK on the device the network is not usable. */
    public boolean isEnabled() {
        return false;
    }

    public void setAdUnit(String placement, String adUnitId) {
        adUnits.add(adUnitId);
        if (!registered.contains(this)) {
            registered.add(this);
        }
    }

    /** Asks the network to show ads; the stand-in only counts the request. */
    public void requestAds() {
        adRequests++;
    }
}
