package dalvorix;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Flags such as "refueling.update" that an edit screen sets after a save, so that its list screen
 * reloads in onResume. One map under several names.
 */
public class UpdateFlags {
    private static final UpdateFlags INSTANCE = new UpdateFlags();

    public final ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<String, Boolean>();
    public final ConcurrentHashMap<String, Boolean> store = flags;
    public final ConcurrentHashMap<String, Boolean> pending = flags;
    public final ConcurrentHashMap<String, Boolean> events = flags;

    protected UpdateFlags() {
    }

    public static UpdateFlags getInstance() {
        return INSTANCE;
    }

    public final void set(String key) {
        this.flags.put(key, Boolean.TRUE);
    }

    public final void clear(String key) {
        this.flags.remove(key);
    }

    public final void clearFlag(String key) {
        clear(key);
    }

    public final void remove(String key) {
        clear(key);
    }
}
