package dalvorix;

/**
 * A request handed to a DispatchHolder: what to do, with its argument.
 */
public class DispatchRequest {
    public final int code;
    public final Object argument;

    public DispatchRequest(int code, Object argument) {
        this.code = code;
        this.argument = argument;
    }
}
