package dalvorix;

/**
 * Stand-in for UMP's FormError (see UserMessagingPlatform): an error code and message.
 */
public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    public ConsentError build() {
        return this;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
