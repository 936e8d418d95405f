package dalvorix;

/**
 * Stand-in for the ads SDK's error-code texts (play-services-ads is not available): the texts are
 * not in this build, so none is given.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String describe(final int code, final String details) {
        return null;
    }
}
