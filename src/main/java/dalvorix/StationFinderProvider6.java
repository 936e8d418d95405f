/*
 * Builds its calculator lazily on the first getCalculator call and keeps it. Synchronization lets
 * only one thread construct it.
 */
package dalvorix;

public final class StationFinderProvider6 extends BaseFragment {
    public MolStationProvider provider = null;

    public StationFinderProvider6() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new MolStationProvider("Mol");
        }
        return this.provider;
    }
}
