package dalvorix;

/**
 * A value held for later use, with the kind of use (6: a station provider's info; 16: an ad
 * listener; a billing query's parameters). The import results that shared this name are
 * RecordSets.
 */
public final class PurchaseParams {
    public final int kind;
    public final Object value;

    public PurchaseParams(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public PurchaseParams(Object value) {
        this(0, value);
    }
}
