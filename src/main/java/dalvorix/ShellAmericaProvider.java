/*
 * The first getCalculator call builds a NamedCalculator with a fixed name and a null delegate, and
 * later calls return that same object. Synchronization stops two concurrent first calls from
 * building two objects.
 */
package dalvorix;

public final class ShellAmericaProvider extends BaseFragment {
    public NamedCalculator client = null;

    public ShellAmericaProvider() {
        configure(30.1, 3);
    }

    @Override
    public final synchronized Calculator getCalculator() {
        if (this.client == null) {
            NamedCalculator created = new NamedCalculator("ShellAmerica");
            created.delegate = null;
            this.client = created;
        }
        return this.client;
    }
}
