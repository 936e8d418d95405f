/*
 * Holds the billing configuration source shared by the whole process.
 */
package dalvorix;

/**
 * Process-wide billing settings.
 */
public final class BillingSettings {

    public static volatile BillingConfigSource configSource;

    private BillingSettings() {
    }
}
