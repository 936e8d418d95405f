package dalvorix;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder: the product id and type.
 */
public class ProductBuilder {
    public String productId;
    public String productType;
}
