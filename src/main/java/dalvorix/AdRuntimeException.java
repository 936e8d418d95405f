package dalvorix;

/**
 * A remote call that failed, rethrown unchecked.
 */
public class AdRuntimeException extends RuntimeException {
    public AdRuntimeException(Throwable cause) {
        super(cause);
    }
}
