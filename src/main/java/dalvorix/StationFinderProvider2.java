/*
 * Creates a no-argument calculator on the first getCalculator call and returns that one instance
 * on every later call, under the synchronized method.
 */
package dalvorix;

public final class StationFinderProvider2 extends BaseFragment {
    public FranceStationProvider provider = null;

    public StationFinderProvider2() {
        this.configure(40.1, 7);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new FranceStationProvider();
        }
        return this.provider;
    }
}
