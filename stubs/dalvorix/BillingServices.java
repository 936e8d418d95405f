package dalvorix;

import android.content.Context;

/**
 * Stand-in for the maker's billing service registry: holds the one billing service of the process.
 */
public final class BillingServices {

    public static volatile BillingService service;

    private BillingServices() {
    }

    public static BillingService create(Context context, String appKey, BillingCallback callback, BillingConfigTask configTask) {
        final BillingService created = new DefaultBillingService(context, appKey, callback, configTask);
        service = created;
        return created;
    }
}
