package dalvorix;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's billing service interface over Play Billing.
 */
public interface BillingService {

    void start(Object onConnected, Object onError);

    void keepAlive(long duration, TimeUnit unit);
}
