package dalvorix;

/**
 * Stand-in for the ads SDK's image load callback (play-services-ads is not available).
 */
public interface ImageLoadCallback {
    void onLoaded();

    void onFailed(Object error);
}
