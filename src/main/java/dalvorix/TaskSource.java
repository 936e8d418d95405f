package dalvorix;

/**
 * Starts a fetch and gives its pending result.
 */
public interface TaskSource {
    PendingResult fetchResult();
}
