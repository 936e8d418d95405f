package dalvorix;

/**
 * The billing configuration: the app's product set (the AppContext with the product ids).
 */
public final class BillingConfig {

    public final Object products;

    public BillingConfig(Object products) {
        this.products = products;
    }
}
