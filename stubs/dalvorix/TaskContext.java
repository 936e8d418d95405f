package dalvorix;

/**
 * Stand-in for the ads SDK's context handed to queued tasks (play-services-ads is not available).
 */
public interface TaskContext {
}
