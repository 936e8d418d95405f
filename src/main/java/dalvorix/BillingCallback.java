package dalvorix;

/**
 * Told by the billing service when the owned purchases may have changed.
 */
public interface BillingCallback {

    void onPurchasesUpdated();
}
