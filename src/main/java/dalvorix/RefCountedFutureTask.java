/*
 * Future task around a render callable with a shared-holder count that starts at one; when the
 * last holder releases it, the task is cancelled or its result is recycled.
 */
package dalvorix;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

public final class RefCountedFutureTask extends FutureTask {
    public final AtomicInteger pendingCount;

    public RefCountedFutureTask(DisplaySettings settings, GraphicsProvider provider, RenderRequest request) {
        super(new RenderCallable(provider, request, settings, 0));
        this.pendingCount = new AtomicInteger(1);
    }

    public final void release() {
        if (this.pendingCount.decrementAndGet() > 0) {
            return;
        }
        try {
            if (!isDone()) {
                // Unfinished work is cancelled with interruption, while finished work has its
                // result recycled; any exception from get or recycle is ignored.
                cancel(true);
            } else {
                ((RenderResult) get()).recycle();
            }
        } catch (Exception e) {
        }
    }
}
