package dalvorix;

/**
 * Stand-in for the ads SDK's show failure (play-services-ads is not available).
 */
public class ShowException extends Exception {
    public ShowException(final String message) {
        super(message);
    }
}
