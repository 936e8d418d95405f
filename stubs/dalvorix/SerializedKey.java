package dalvorix;

/**
 * Stand-in for Tink's ProtoKeySerialization (see KeyDataStandIn).
 */
public final class SerializedKey {
    public final int kind;
    public final Object keyData;
    public final Identifier identifier;

    public SerializedKey(final int kind, final Object keyData, final Identifier identifier) {
        this.kind = kind;
        this.keyData = keyData;
        this.identifier = identifier;
    }
}
