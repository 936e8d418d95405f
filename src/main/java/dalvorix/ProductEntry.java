package dalvorix;

/**
 * A product offered on the settings' ad page.
 */
public final class ProductEntry {

    public final Object productId;

    public ProductEntry(String productId) {
        this.productId = productId;
    }
}
