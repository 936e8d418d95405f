/*
 * Wraps a MediaCodec together with its HandlerThread and handler. flushAndWait acts only while
 * running is true: it drops queued handler work, closes the gate, posts message 3 and blocks on
 * the gate. maybeThrowPendingError rethrows an error stored in pendingError, and obtain hands out
 * pooled QueuedParams.
 */
package dalvorix;

import android.media.MediaCodec;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecWrapper {
    public final Gate condition;
    public final HandlerThread thread;
    public final AtomicReference pendingError;

    public static final ArrayDeque pool = new ArrayDeque();
    public static final Object poolLock = new Object();

    public boolean running;
    public final MediaCodec codec;
    public CodecHandler handler;

    public CodecWrapper(MediaCodec codec, HandlerThread handlerThread) {
        final Gate condition = new Gate();
        this.codec = codec;
        thread = handlerThread;
        this.condition = condition;
        pendingError = new AtomicReference();
    }

    // Reuses a pooled instance when one is available.
    public static QueuedParams obtain() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return (QueuedParams) pool.removeFirst();
            }
            return new QueuedParams();
        }
    }

    public final void maybeThrowPendingError() {
        // getAndSet(null) clears the slot, so each stored exception is thrown only once.
        RuntimeException codecException = (RuntimeException) pendingError.getAndSet(null);
        if (codecException != null) {
            throw codecException;
        }
    }

    public final void flushAndWait() {
        if (running) {
            try {
                // Everything still queued on the handler is dropped first, so message 3 is not
                // left waiting behind older work.
                handler.removeCallbacksAndMessages(null);
                Gate condition = this.condition;
                synchronized (condition) {
                    condition.opened = false;
                }
                handler.obtainMessage(3).sendToTarget();
                condition.block();
            } catch (InterruptedException e) {
                // The interrupt flag is restored before the exception is wrapped, so callers
                // further up can still see the interrupt.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }
}
