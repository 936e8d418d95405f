package dalvorix;

/**
 * Runs tasks (on a thread or handler of its own).
 */
public interface TaskScheduler {
}
