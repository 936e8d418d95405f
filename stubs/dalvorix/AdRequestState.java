package dalvorix;

/**
 * Stand-in for the ads SDK's request state (play-services-ads is not available): holds nothing.
 */
public class AdRequestState {
}
