/*
 * Holds WorkId entries by key in insertion order; a missing key gives null.
 */
package dalvorix;

import java.util.LinkedHashMap;

/**
 * Stand-in for WorkManager's StartStopTokens registry (see Processor): work keyed by id.
 */
public final class ActionProviderHost {
    public final int kind;
    public final Object component;
    public final LinkedHashMap workMap = new LinkedHashMap();

    public ActionProviderHost(final int kind, final Object component) {
        this.kind = kind;
        this.component = component;
    }

    public WorkId lookup(final Object key) {
        return (WorkId) workMap.get(key);
    }

    public WorkId remove(final Object key) {
        return (WorkId) workMap.remove(key);
    }
}
