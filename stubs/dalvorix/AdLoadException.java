package dalvorix;

/**
 * Stand-in for the ads SDK's load exception (play-services-ads is not available): an error code and message.
 */
public class AdLoadException extends Exception {
    public final int code;

    public AdLoadException(final int code, final String message) {
        super(message);
        this.code = code;
    }

    public AdLoadException(final Throwable cause) {
        super(cause);
        this.code = 0;
    }
}
