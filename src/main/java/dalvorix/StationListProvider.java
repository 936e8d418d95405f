/*
 * Configures the fragment with fixed values and creates a single TotalEuropeProvider on first
 * request, returning it under the object's lock.
 */
package dalvorix;

public final class StationListProvider
extends BaseFragment {
    public TotalEuropeProvider provider = null;

    public StationListProvider() {
        this.configure(40.1, 7);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new TotalEuropeProvider();
        }
        return this.provider;
    }
}
