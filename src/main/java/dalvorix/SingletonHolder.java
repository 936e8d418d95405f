/*
 * Holds one shared instance, created once during class initialization and exposed as INSTANCE.
 */
package dalvorix;

import java.util.Collections;
import java.util.Map;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE;

    static {
        SingletonHolder holder = new SingletonHolder();
        Map map = Collections.EMPTY_MAP;
        INSTANCE = holder;
    }
}
