/*
 * Creates the calculator, labeled with a domain, on the first getCalculator call and returns that
 * same instance afterwards; the method is synchronized.
 */
package dalvorix;

public final class StationFinderProvider4 extends BaseFragment {
    public AviaStationProvider provider = null;

    public StationFinderProvider4() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new AviaStationProvider("avia.ch");
        }
        return this.provider;
    }
}
