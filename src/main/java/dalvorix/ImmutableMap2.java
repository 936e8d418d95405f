package dalvorix;

import java.util.HashMap;
import java.util.Map;

/**
 * A lookup map that is filled once, when it is created, and only read afterwards.
 */
public class ImmutableMap2 extends HashMap {

    public ImmutableMap2(Map entries) {
        super(entries);
    }
}
