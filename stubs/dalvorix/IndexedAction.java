package dalvorix;

/** Stand-in for a merged lambda class of the Google Mobile Ads code (no ads SDK in this build): only its kind. */
public final class IndexedAction {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }
}
