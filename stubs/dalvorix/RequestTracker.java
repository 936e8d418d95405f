package dalvorix;

/**
 * Stand-in for the ads SDK's request tracker (play-services-ads is not available): holds nothing.
 */
public class RequestTracker {
}
