package dalvorix;

/**
 * Stand-in for the ads SDK's web view JavaScript callback (play-services-ads is not available).
 */
public interface JsCallback {
}
