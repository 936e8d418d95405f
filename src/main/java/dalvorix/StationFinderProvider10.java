/*
 * Creates the calculator on the first getCalculator call and returns that same instance
 * afterwards; the synchronized method prevents a second construction.
 */
package dalvorix;

public final class StationFinderProvider10 extends BaseFragment {
    public ClassicOilStationProvider provider = null;

    public StationFinderProvider10() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new ClassicOilStationProvider("Classic");
        }
        return this.provider;
    }
}
