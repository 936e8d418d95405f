package dalvorix;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * How many ad-free purchases are owned, and the screens to refresh when that number changes.
 * Written under lock by the purchase recount (BackgroundTask4 kind 0).
 */
public final class CountState {

    public static final ReentrantLock lock = new ReentrantLock();

    public static final DispatchHolder count = new DispatchHolder(0);

    /** Held weakly, so a registered screen is not kept alive. */
    public static final Set listeners = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));

    static {
        count.setLocked(Integer.valueOf(0));
    }

    private CountState() {
    }
}
