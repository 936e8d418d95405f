package dalvorix;

/**
 * Stand-in for the media player side that runs PlayerTasks: its current task and its listener.
 */
public final class TaskOwner {
    public Object currentTask;
    public ListenerHolder listenerHolder;
}
