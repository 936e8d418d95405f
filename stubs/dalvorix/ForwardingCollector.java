package dalvorix;

/** Stand-in for the datastore copy's collector that forwards to the caller's collector. */
public final class ForwardingCollector implements StateCollector {
    public final StateCollector downstream;
    public final int kind;

    public ForwardingCollector(StateCollector downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }
}
