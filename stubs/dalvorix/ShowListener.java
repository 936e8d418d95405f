package dalvorix;

/**
 * Stand-in for the ads SDK's show listener (play-services-ads is not available).
 */
public interface ShowListener {
    void onShowFailed(Object error);
}
