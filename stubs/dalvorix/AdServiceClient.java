package dalvorix;

/**
 * Stand-in for the ads SDK's bound service client (play-services-ads is not available).
 */
public interface AdServiceClient {
    void disconnect();
}
