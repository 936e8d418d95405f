package dalvorix;

/**
 * Supplies the billing configuration process-wide (see BillingSettings.configSource).
 */
public final class BillingConfigSource {

    public final BillingConfig config;

    public BillingConfigSource(BillingConfig config) {
        this.config = config;
    }
}
