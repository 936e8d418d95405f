package dalvorix;

import kotlin.jvm.internal.Ref;

/** Stand-in for kotlinx's dropWhile collector as the datastore copy uses it. */
public final class SkippingCollector implements StateCollector {
    public final Ref.BooleanRef matched;
    public final StateCollector downstream;
    public final StateFilter filter;

    public SkippingCollector(Ref.BooleanRef matched, StateCollector downstream, StateFilter filter) {
        this.matched = matched;
        this.downstream = downstream;
        this.filter = filter;
    }
}
