package dalvorix;

/**
 * Stand-in for the ads SDK's banner refresher (play-services-ads is not available).
 */
public class AdRefresher {
    public MediatedAd currentAd;
    public Object callback;
}
