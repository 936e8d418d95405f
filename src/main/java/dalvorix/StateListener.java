package dalvorix;

/**
 * Told about the status response of a request.
 */
public interface StateListener {
    void onResponse(StatusResponse statusResponse, String message);
}
