package dalvorix;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams.Product: one product to ask about.
 */
public class ProductDetails {
    public final String productId;
    public final String productType;

    public ProductDetails(final ProductBuilder builder) {
        this.productId = builder.productId;
        this.productType = builder.productType;
    }
}
