/*
 * Builds its calculator lazily on the first getCalculator call and keeps it. Synchronization lets
 * only one thread construct it.
 */
package dalvorix;

public final class StationFinderProvider3 extends BaseFragment {
    public BpStationProvider2 provider = null;

    public StationFinderProvider3() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new BpStationProvider2("BP USA");
        }
        return this.provider;
    }
}
