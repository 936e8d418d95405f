package dalvorix;

public final class GasolineraMapTileSource extends BaseFragment {
    public GasolineraSource tileSource = null;

    public GasolineraMapTileSource() {
        setDefaultPosition(40.1, 7);
    }

    @Override // dalvorix.BaseFragment
    public final synchronized Calculator getTileSource() {
        if (this.tileSource == null) {
            GasolineraSource tileSource = new GasolineraSource("geoportalgasolineras.es");
            tileSource.provider = null;
            this.tileSource = tileSource;
        }
        return this.tileSource;
    }
}
