package dalvorix;

/**
 * Stand-in for Google Play services' API options (SignInConfig) for XmlUtils.buildClient (Play services
 * are not available).
 */
public final class SignInConfig {
}
