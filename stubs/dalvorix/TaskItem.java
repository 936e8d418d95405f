package dalvorix;

/**
 * Stand-in for a queued task value (library copy merged into BackgroundTask kind 4).
 */
public final class TaskItem {
    public final Object value;

    public TaskItem(Object value) {
        this.value = value;
    }
}
