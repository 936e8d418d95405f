package dalvorix;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The registry of station price providers, by name. Each provider registers itself when made.
 */
public final class ToolbarHolder {
    private static volatile ToolbarHolder instance;

    public final Object registry = new ConcurrentSkipListMap();
    /** The same map, read by the details page. */
    public final Object entries = registry;

    public static ToolbarHolder getInstance() {
        if (instance == null) {
            synchronized (ToolbarHolder.class) {
                if (instance == null) {
                    instance = new ToolbarHolder();
                }
            }
        }
        return instance;
    }
}
