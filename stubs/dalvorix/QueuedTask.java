package dalvorix;

/**
 * Stand-in for a task of the ads SDK's service queue (play-services-ads is not available).
 */
public interface QueuedTask {
    void run(TaskContext taskContext);
}
