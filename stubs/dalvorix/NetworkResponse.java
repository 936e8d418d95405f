package dalvorix;

import java.util.List;

/**
 * Stand-in for Volley's NetworkResponse (the HTTP branch of DispatchHolder; Volley is not on the class path).
 */
public final class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final boolean notModified;
    public final List headers;

    public NetworkResponse(final int statusCode, final byte[] data, final boolean notModified, final List headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.notModified = notModified;
        this.headers = headers;
    }
}
