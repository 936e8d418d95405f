package dalvorix;

/**
 * Stand-in for the ads SDK's ad load listener (play-services-ads is not available).
 */
public interface AdLoadListener {
    default void onAdLoaded(LoadedAdResult result) {
    }
}
