package dalvorix;

/**
 * Outcome of a background task: either a value or the failure, the other side is null.
 */
public class TaskResult {
    public final Object value;
    /** The same as value. */
    public final Object result;
    public final Exception error;

    public TaskResult(Object value, Exception error) {
        this.value = value;
        this.result = value;
        this.error = error;
    }

    public final boolean hasError() {
        return error != null;
    }

    public final boolean isError() {
        return error != null;
    }

    public final boolean isSuccess() {
        return error == null;
    }

    public final boolean isSuccessful() {
        return error == null;
    }
}
