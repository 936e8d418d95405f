package dalvorix;

/**
 * Stand-in for the Play Billing client (BillingClient), which is not on a public Maven
 * repository. It sells nothing: every product query answers with an empty list.
 */
public class PurchaseClient {
    public void queryProductDetails(final Object params, final ResultReceiver receiver) {
        if (receiver != null) {
            receiver.onProductDetailsResponse(1, java.util.Collections.EMPTY_LIST);
        }
    }
}
