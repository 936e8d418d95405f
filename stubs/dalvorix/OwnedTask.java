package dalvorix;

/**
 * Stand-in for a task with an owner (library copy merged into BackgroundTask kind 4).
 */
public interface OwnedTask {
    Object getOwner();
}
