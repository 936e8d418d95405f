/*
 * Fragment source configured with 30.1 and 3. On the first getCalculator call it creates one
 * provider with regions set to null. The method is synchronized, so concurrent callers share that
 * single instance.
 */
package dalvorix;

public final class MapLayerSource extends BaseFragment {
    public BpStationProvider layer = null;

    public MapLayerSource() {
        configure(30.1, 3);
    }

    @Override // dalvorix.BaseFragment
    public final synchronized Calculator getCalculator() {
        if (this.layer == null) {
            BpStationProvider provider = new BpStationProvider("");
            provider.regions = null;
            this.layer = provider;
        }
        return this.layer;
    }
}
