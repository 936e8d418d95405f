/*
 * Holds the constant DEFAULT_KEY, whose value is zero, for shared use.
 */
package dalvorix;

import java.util.HashMap;

public abstract class DefaultRegistry {
    public static final int DEFAULT_KEY = 0;

    static {
        new HashMap();
    }
}
