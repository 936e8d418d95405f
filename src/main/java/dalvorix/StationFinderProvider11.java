/*
 * Builds its calculator lazily on the first getCalculator call and keeps it. Synchronization lets
 * only one thread construct it.
 */
package dalvorix;

public final class StationFinderProvider11 extends BaseFragment {
    public OilStationProvider provider = null;

    public StationFinderProvider11() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new OilStationProvider("OIL!");
        }
        return this.provider;
    }
}
