/*
 * Runnable that picks its action by taskId: 0 reads a static field of
 * AlarmManagerSchedulerBroadcastReceiver, 1 does nothing, and any other id calls System.gc.
 */
package dalvorix;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class TaskRunnable implements Runnable {
    public final int taskId;

    public TaskRunnable(int i) {
        this.taskId = i;
    }

    private final void noop() {}

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // Reading the field makes sure the receiver class is loaded.
                int unused = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            case 1:
                break;
            default:
                // System.gc only requests a collection; the runtime may ignore it.
                System.gc();
                break;
        }
    }
}
