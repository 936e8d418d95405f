/*
 * Builds its calculator lazily on the first getCalculator call and keeps it. Synchronization lets
 * only one thread construct it.
 */
package dalvorix;

public final class StationFinderProvider7 extends BaseFragment {
    public SocarProvider provider = null;

    public StationFinderProvider7() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new SocarProvider("Socar");
        }
        return this.provider;
    }
}
