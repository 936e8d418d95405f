/*
 * Builds its calculator lazily on the first getCalculator call and keeps it. Synchronization lets
 * only one thread construct it.
 */
package dalvorix;

public final class StationFinderProvider8 extends BaseFragment {
    public Q1FuelProvider provider = null;

    public StationFinderProvider8() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new Q1FuelProvider("Q1");
        }
        return this.provider;
    }
}
