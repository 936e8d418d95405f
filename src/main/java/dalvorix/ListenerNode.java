/*
 * A singly linked node pairing a task with the executor that runs it; SENTINEL has neither.
 */
package dalvorix;

import java.util.concurrent.Executor;

public final class ListenerNode {
    public static final ListenerNode SENTINEL = new ListenerNode(null, null);
    public final Runnable task;
    public final Executor executor;

    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
