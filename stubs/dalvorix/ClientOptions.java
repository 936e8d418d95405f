package dalvorix;

/**
 * Stand-in for Google Play services' API options (ClientOptions) for XmlUtils.buildClient (Play services
 * are not available).
 */
public final class ClientOptions {
}
