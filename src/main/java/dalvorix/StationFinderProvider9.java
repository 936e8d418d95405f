/*
 * Builds its calculator lazily on the first getCalculator call and keeps it. Synchronization lets
 * only one thread construct it.
 */
package dalvorix;

public final class StationFinderProvider9 extends BaseFragment {
    public GoSprintProvider provider = null;

    public StationFinderProvider9() {
        this.configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.provider == null) {
            this.provider = new GoSprintProvider("Go-Sprint");
        }
        return this.provider;
    }
}
