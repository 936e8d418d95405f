/*
 * Holds a list of futures and, when the ad event fires, attaches a new CallbackAdapter with
 * argument 20 to each, running on the direct executor.
 */
package dalvorix;

import java.util.Collections;
import java.util.List;

public final class TaskBatch implements AdEventListener
{
    public final List tasks;
    
    /**
     * A single result becomes a one-element list holding an already completed future.
     */
    public TaskBatch(final AdResult result) {
        this.tasks = Collections.singletonList(AesKeyUtils.immediateFuture(result));
    }
    
    public TaskBatch(final List list) {
        this.tasks = list;
    }
    
    @Override
    public final void onEventFired() {
        for (final ListenableTask task : (List<ListenableTask>) this.tasks) {
            AesKeyUtils.addCallback(task, new CallbackAdapter(20), DirectExecutor.INSTANCE);
        }
    }
}
