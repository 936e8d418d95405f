/*
 * Wraps a Handler and keeps one static pool of at most 50 MessageHolder objects shared by all
 * instances.
 */
package dalvorix;

import android.os.Handler;

import java.util.ArrayList;

public final class HandlerMessenger {
    public final Handler elements;
    public static final ArrayList pool;

    static {
        pool = new ArrayList(50);
    }

    public HandlerMessenger(final Handler elements) {
        this.elements = elements;
    }

    /**
     * Locks the static pool because every instance shares it, and a holder returned when 50 are
     * already pooled is simply dropped.
     */
    public static void recycle(final MessageHolder messageHolder) {
        synchronized (HandlerMessenger.pool) {
            if (HandlerMessenger.pool.size() < 50) {
                HandlerMessenger.pool.add(messageHolder);
            }
        }
    }

    /**
     * Takes the most recently recycled holder from the end of the list, or makes a new one when
     * the pool is empty.
     */
    public static MessageHolder obtain() {
        synchronized (HandlerMessenger.pool) {
            if (HandlerMessenger.pool.isEmpty()) {
                return new MessageHolder();
            }
            return (MessageHolder) HandlerMessenger.pool.remove(HandlerMessenger.pool.size() - 1);
        }
    }

    public final boolean hasPending() {
        return this.elements.hasMessages(37);
    }

    /**
     * Combines a pooled holder with a Handler message built from what and obj, so recycling the
     * holder later keeps it in reuse.
     */
    public final MessageHolder obtainMessage(final int n, final Object pendingMessage) {
        final MessageHolder obtain = obtain();
        obtain.pendingMessage = this.elements.obtainMessage(n, pendingMessage);
        return obtain;
    }

    public final boolean post(final Runnable runnable) {
        return this.elements.post(runnable);
    }

    public final boolean sendEmptyMessage(final int n) {
        return this.elements.sendEmptyMessage(n);
    }

    public final void removeMessages(final int n) {
        this.elements.removeMessages(n);
    }
}
