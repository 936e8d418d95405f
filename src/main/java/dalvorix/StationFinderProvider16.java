/*
 * Lazily creates a station search source from a country key and a search page address. Later
 * synchronized calls return that same instance.
 */
package dalvorix;

public final class StationFinderProvider16 extends BaseFragment {
    public StationSearchSource provider = null;

    public StationFinderProvider16() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new StationSearchSource("sweden", "https://www.circlek.se/station-search");
        }
        return this.provider;
    }
}
