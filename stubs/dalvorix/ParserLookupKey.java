package dalvorix;

/**
 * Stand-in for Tink's parser index (serialization class and key type; see KeyDataStandIn).
 */
public final class ParserLookupKey {
    public final Class type;
    public final Identifier identifier;

    public ParserLookupKey(final Class type, final Identifier identifier) {
        this.type = type;
        this.identifier = identifier;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ParserLookupKey && ((ParserLookupKey) other).type == type
            && ((ParserLookupKey) other).identifier.equals(identifier);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + identifier.hashCode();
    }
}
