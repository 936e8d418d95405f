package dalvorix;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class Defaults {
    /**
     * Shared default policy. Every reader gets the same Policy.defaultInstance.
     */
    public static final Policy defaultPolicy = Policy.defaultInstance;

    /** The setting keys registered so far; reading it loads this class. */
    public static final Set keys = new ConcurrentSkipListSet();

    static {
        // Reading the field makes InitTrigger load together with this class.
        int value = InitTrigger.value;
    }
}
