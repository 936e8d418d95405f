package dalvorix;

/**
 * Stand-in for the error that Google Play services' client builder raises when a client type
 * cannot be built.
 */
public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static RuntimeException toError(final Object options) {
        return new UnsupportedOperationException("Not implemented for " + options);
    }
}
