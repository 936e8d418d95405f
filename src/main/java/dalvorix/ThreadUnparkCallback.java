/*
 * Task that releases a thread parked with LockSupport when it completes; the waiter is captured at
 * construction and unparked from whichever other thread delivers the result.
 */
package dalvorix;

import java.util.concurrent.locks.LockSupport;

public final class ThreadUnparkCallback extends AbstractTask {
    public final Thread waiterThread;
    public final EventSink sink;

    public ThreadUnparkCallback(TaskContext callerContext, Thread thread, EventSink sink) {
        super(callerContext, true);
        this.waiterThread = thread;
        this.sink = sink;
    }

    // Wakes the waiting thread unless completion runs on that thread itself.
    @Override
    public final void onComplete(Object single) {
        final Thread currentThread = Thread.currentThread();

        if (!StationSets.areEqual(currentThread, this.waiterThread)) {
            LockSupport.unpark(waiterThread);
        }

    }

}
