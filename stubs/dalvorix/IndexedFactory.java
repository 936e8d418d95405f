package dalvorix;

/** Stand-in for a merged lambda class of the Google Mobile Ads code (no ads SDK in this build): its kind and, where given, the instance it provides. */
public final class IndexedFactory {
    public final Object instance;
    public final int kind;

    public IndexedFactory(int kind) {
        this(null, kind);
    }

    public IndexedFactory(Object instance, int kind) {
        this.instance = instance;
        this.kind = kind;
    }
}
