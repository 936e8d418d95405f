package dalvorix;

/**
 * Stand-in for a Play Billing purchase of a subscription.
 */
public final class Subscription2 {

    public final String productId;

    public Subscription2(String productId) {
        this.productId = productId;
    }
}
