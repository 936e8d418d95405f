package dalvorix;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for Volley's HurlStack, the HTTP stack of DispatchHolder's Volley branch (written there
 * under the name HttpClient, which is the app's own HTTP helper). Volley is not in this build, so
 * no request is sent: executing one fails with an IOException.
 */
public final class HttpStack {
    public HttpStack() {
    }

    public static HttpResponse executeRequest(final Request request, final Map additionalHeaders) throws IOException {
        throw new IOException("Volley is not in this build");
    }
}
