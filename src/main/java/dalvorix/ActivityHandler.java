package dalvorix;

/**
 * Receives the result of an activity started for a result.
 */
public interface ActivityHandler {
    void handleResult(ActivityResult result);
}
