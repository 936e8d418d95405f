package dalvorix;

/**
 * Stand-in for Google Play services' ClientSettings (the sign-in branch of XmlUtils.buildClient;
 * Play services are not available).
 */
public final class ClientSettings {
    public Object sessionId;
}
