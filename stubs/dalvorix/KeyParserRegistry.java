package dalvorix;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for Tink's MutableSerializationRegistry (see KeyDataStandIn): no parsers registered.
 */
public final class KeyParserRegistry {
    public static final KeyParserRegistry INSTANCE = new KeyParserRegistry();
    public final AtomicReference tableRef = new AtomicReference(new ParserTable());

    public ParsedKey parse(final SerializedKey key) throws GeneralSecurityException {
        throw new GeneralSecurityException("No parser for this key type");
    }
}
