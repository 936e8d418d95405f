/*
 * Lazily builds a clustered station provider from a brand label, a region key, fetcher 0 and a
 * fixed list of seven fuel types. Every later synchronized getCalculator call returns that same
 * instance.
 */
package dalvorix;

public final class StationFinderProvider17 extends BaseFragment {
    public ClusterStationProvider provider = null;

    public StationFinderProvider17() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            // These seven types are exactly the fuels this provider is built to search; a type
            // left out here is not offered.
            this.provider = new ClusterStationProvider("Lukoil", "usa", new FuelStationFetcher(0),
                    new FuelType[]{FuelType.DIESEL, FuelType.SUPER92, FuelType.SUPER95, FuelType.SUPER98, FuelType.PREMIUMSUPER,
                            FuelType.PREMIUMDIESEL, FuelType.AUTOGASLPG});
        }
        return this.provider;
    }
}
