/*
 * Keeps PayloadListener objects in a list. Both add and remove synchronize on the public lock, so
 * code that iterates listeners must hold that lock too, or it can race with them.
 */
package dalvorix;

import java.util.ArrayList;

/**
 * Listeners (PayloadListener) under one lock.
 */
public class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();

    public final void add(PayloadListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public final void remove(PayloadListener listener) {
        synchronized (lock) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice is
            // still registered once afterwards.
            listeners.remove(listener);
        }
    }
}
