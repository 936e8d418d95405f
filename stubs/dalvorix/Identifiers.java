package dalvorix;

/**
 * Stand-in for Tink's identifier helper (see KeyDataStandIn).
 */
public final class Identifiers {
    private Identifiers() {
    }

    public static Identifier toIdentifier(final String typeId) {
        return new Identifier(typeId);
    }
}
