/*
 * On the first getCalculator call, builds a single AustriaProvider with its provider field set to
 * null. The method is synchronized, so concurrent callers get that same instance.
 */
package dalvorix;

public final class PriceSource extends BaseFragment {
    public AustriaProvider source = null;

    @Override // dalvorix.BaseFragment
    public final synchronized Calculator getCalculator() {
        if (this.source == null) {
            AustriaProvider provider = new AustriaProvider("spritpreisrechner.at");
            provider.provider = null;
            this.source = provider;
        }
        return this.source;
    }
}
