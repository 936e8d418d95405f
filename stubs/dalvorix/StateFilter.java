package dalvorix;

/** Stand-in for the datastore copy's filter that skips the state already seen. */
public final class StateFilter {
    public final StoreState seen;
    public final Object continuation;
    public final int kind;

    public StateFilter(StoreState seen, Object continuation, int kind) {
        this.seen = seen;
        this.continuation = continuation;
        this.kind = kind;
    }
}
