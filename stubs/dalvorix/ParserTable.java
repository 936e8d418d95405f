package dalvorix;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tink's serialization registry table (see KeyDataStandIn): no parsers.
 */
public final class ParserTable {
    public final Map parsers = new HashMap();
}
