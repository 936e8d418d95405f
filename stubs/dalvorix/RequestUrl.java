package dalvorix;

import java.net.URI;

/**
 * Stand-in for okhttp's HttpUrl (see ConnectionAddress).
 */
public final class RequestUrl {
    public final URI uri;

    public RequestUrl(final URI uri) {
        this.uri = uri;
    }

    public URI toUri() {
        return uri;
    }
}
