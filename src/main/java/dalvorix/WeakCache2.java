/*
 * A process-wide map with weakly held keys; every access goes through a synchronized wrapper.
 */
package dalvorix;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCache2 {

    public static final Map SYNCHRONIZED_CACHE = Collections.synchronizedMap(new WeakHashMap());
}
