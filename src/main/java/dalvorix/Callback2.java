package dalvorix;

/**
 * Told of a background operation's result or error.
 */
public interface Callback2 {
    void onError(Throwable error);

    /** The result; callers that only report errors keep this default. */
    default void onResult(Object result) {
    }
}
