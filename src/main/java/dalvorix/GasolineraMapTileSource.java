/*
 * Map tile source whose calculator is one SpainFuelProvider for geoportalgasolineras.es, created
 * lazily on the first request and reused afterwards.
 */
package dalvorix;

public final class GasolineraMapTileSource extends BaseFragment {
    public SpainFuelProvider tileSource = null;

    public GasolineraMapTileSource() {
        configure(40.1, 7);
    }

    @Override // dalvorix.BaseFragment
    public final synchronized Calculator getCalculator() {
        // The method is synchronized, so concurrent first calls cannot create two providers.
        if (this.tileSource == null) {
            SpainFuelProvider tileSource = new SpainFuelProvider("geoportalgasolineras.es");
            tileSource.provider = null;
            this.tileSource = tileSource;
        }
        return this.tileSource;
    }
}
