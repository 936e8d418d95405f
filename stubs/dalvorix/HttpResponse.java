package dalvorix;

import java.util.ArrayList;

/**
 * Stand-in for Volley's HttpResponse (see NetworkResponse).
 */
public final class HttpResponse {
    public int statusCode;
    public final ArrayList headers = new ArrayList();
    public Object content;
    public int contentLength;
}
