package dalvorix;

/**
 * Stand-in for the ads SDK's JS bridge pair (play-services-ads is not available).
 */
public class ClientProvider {
}
