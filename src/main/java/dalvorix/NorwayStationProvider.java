/*
 * Configures the fragment with fixed values, then creates one StationSearchSource for the Norway
 * station search when first asked for it.
 */
package dalvorix;

public final class NorwayStationProvider
extends BaseFragment {
    public StationSearchSource provider = null;

    public NorwayStationProvider() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        // Because the method is synchronized, concurrent first calls still create only one
        // provider and share it.
        if (this.provider == null) {
            this.provider = new StationSearchSource("norway", "https://www.circlek.no/station-search");
        }
        return this.provider;
    }
}
