package dalvorix;

/**
 * A source of results observed in a sort order: two helpers, the order, the first result and the
 * supplier of further ones.
 */
public class ObservableSource {
    public final Object first;
    public final Object second;
    public final Object order;
    public final Object initial;
    public final Listenable supplier;

    public ObservableSource(Object first, Object second, Object order, Object initial, Listenable supplier) {
        this.first = first;
        this.second = second;
        this.order = order;
        this.initial = initial;
        this.supplier = supplier;
    }
}
