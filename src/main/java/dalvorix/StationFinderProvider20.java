/*
 * Lazily builds a clustered station provider from a brand label, a region key, fetcher 1 and the
 * fuel types listed in InaStation. Synchronized calls then return that instance.
 */
package dalvorix;

public final class StationFinderProvider20 extends BaseFragment {
    public ClusterStationProvider provider = null;

    public StationFinderProvider20() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new ClusterStationProvider("INA", "croatia", new FuelStationFetcher(1), InaStation.FUEL_TYPES);
        }
        return this.provider;
    }
}
