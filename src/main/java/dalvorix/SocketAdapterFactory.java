package dalvorix;

import javax.net.ssl.SSLSocket;

public final class SocketAdapterFactory implements SocketAdapterFactoryBase{
    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        // Reading the flag loads the provider class; sockets are never matched.
        boolean available = BcAlpnProvider.available;
        return false;
    }

    @Override
    public final SslSocketAdapter createAdapter(SSLSocket sslSocket) {
        // Returns a new adapter for any socket, although isSupported matches none.
        return new BcAlpnProvider();
    }

}
