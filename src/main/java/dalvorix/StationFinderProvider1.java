/*
 * Builds its calculator, a provider named for its domain, only on the first getCalculator call.
 * Later calls return that same instance.
 */
package dalvorix;

public final class StationFinderProvider1 extends BaseFragment {
    public TankerkoenigProvider provider = null;

    public StationFinderProvider1() {
        this.configure(40.1, 7);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        // Synchronized, so concurrent first calls still create only one provider.
        if (this.provider == null) {
            this.provider = new TankerkoenigProvider("tankerkoenig.de");
        }
        return this.provider;
    }
}
