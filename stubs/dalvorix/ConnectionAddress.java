package dalvorix;

import java.net.ProxySelector;

/**
 * Stand-in for okhttp's Address (the HTTP branch of RouteSelector; okhttp is not on the class
 * path): the URL and the proxy selector of a connection.
 */
public final class ConnectionAddress {
    public final RequestUrl url;
    public final ProxySelector proxySelector;

    public ConnectionAddress(final RequestUrl url, final ProxySelector proxySelector) {
        this.url = url;
        this.proxySelector = proxySelector;
    }
}
