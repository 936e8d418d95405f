package dalvorix;

/**
 * A failed outcome: a message and a code, or the outcome value that a failed run hands on.
 */
public class FailureResult {
    public final String message;
    public final int code;
    public final Object outcome;

    public FailureResult() {
        this(null, 0);
    }

    public FailureResult(String message, int code) {
        this.message = message;
        this.code = code;
        this.outcome = null;
    }
}
