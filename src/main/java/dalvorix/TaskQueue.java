package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Kind 17: runs the tasks given to it one after the other on the app's executor. Other kinds only
 * hold a target (the vehicle dialog's form holder for UpdateVehicleTask).
 */
public final class TaskQueue implements Executor {
    public final int kind;
    public final Object target;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    public Runnable active;

    public TaskQueue(int kind) {
        this(kind, null);
    }

    public TaskQueue(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public synchronized void execute(Runnable task) {
        this.tasks.offer(new TaskRunnable2(1, this, task));
        if (this.active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        this.active = this.tasks.poll();
        if (this.active != null) {
            DalvoRixApp.getInstance().executor.execute(this.active);
        }
    }
}
