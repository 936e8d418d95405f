package dalvorix;

/**
 * Stand-in for Tink's LegacyProtoKey: a key kept in serialized form (see KeyDataStandIn).
 */
public final class UnparsedKey extends ParsedKey {
    public final SerializedKey serialized;

    public UnparsedKey(final SerializedKey serialized) {
        this.serialized = serialized;
    }
}
