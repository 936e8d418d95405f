package dalvorix;

/**
 * Hands the billing configuration to the billing service it is created with.
 */
public final class BillingConfigTask {

    public final BillingConfig config;

    public final int kind;

    public BillingConfigTask(BillingConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }
}
