package dalvorix;

/**
 * Told, on an executor, that a load it tracks has ended.
 */
public interface ErrorTracker {
    void onLoadEnded();
}
