package dalvorix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the maker's Play Billing repository (Play Billing is not available). It answers
 * unpaid: the billing connection comes up, nothing is bought, no product details are found and a
 * purchase started from the app ends without one. Only a test's own call to setPurchased marks a
 * product bought.
 */
public final class StationRepository {

    public static final StationRepository instance = new StationRepository();

    public static final Settings settings = new Settings();

    public static final Source source = new Source();

    /** The billing connection; null until the billing service has started. */
    public static volatile ServiceHandle handle;

    static final Set<String> purchased = new ConcurrentSkipListSet<>();

    /** For tests only: marks the product or subscription as bought. */
    public static void setPurchased(String productId) {
        purchased.add(productId);
    }

    /** Whether an ad-free product or subscription is owned. */
    public static boolean hasAdFreePurchase() {
        return !purchased.isEmpty();
    }

    public void refresh(Object onDone, Object onError) {
    }

    public ArrayList getSubscriptions() {
        ArrayList<Subscription2> subscriptions = new ArrayList<>();
        for (String productId : purchased) {
            subscriptions.add(new Subscription2(productId));
        }
        return subscriptions;
    }

    public void handleSubscription(Subscription2 subscription, CallbackListener onSuccess, CallbackListener onError) {
    }

    public List findSkus(String productId) {
        return Collections.emptyList();
    }

    public static final class Settings {
        public final AtomicBoolean holder = new AtomicBoolean(false);
    }

    public static final class Source {

        /** How many purchases of the product are owned. */
        public int count(String productId) {
            return productId != null && purchased.contains(productId) ? 1 : 0;
        }

        /** Product details cannot be fetched without a store; the callback is not called. */
        public void fetch(boolean subscriptions, List<String> productIds, Object callback) {
        }
    }
}
