package dalvorix;

/**
 * Stand-in for Google Play services' API options (CallOptions) for XmlUtils.buildClient (Play services
 * are not available).
 */
public final class CallOptions {
}
