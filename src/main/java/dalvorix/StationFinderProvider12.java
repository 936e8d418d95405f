/*
 * Creates a no-argument calculator on the first getCalculator call and returns that one instance
 * on every later call, under the synchronized method.
 */
package dalvorix;

public final class StationFinderProvider12 extends BaseFragment {
    public TotalStationProvider provider = null;

    public StationFinderProvider12() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new TotalStationProvider();
        }
        return this.provider;
    }
}
