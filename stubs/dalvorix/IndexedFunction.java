package dalvorix;

/** Stand-in for a merged lambda class of the Google Mobile Ads code (no ads SDK in this build): only its kind. */
public final class IndexedFunction {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }
}
