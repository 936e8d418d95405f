package dalvorix;

/**
 * Stand-in for Volley's Network interface (the HTTP branch of DispatchHolder; Volley is not on the class path).
 */
public interface Network {
    NetworkResponse performRequest(Request request);
}
