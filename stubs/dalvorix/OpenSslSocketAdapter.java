package dalvorix;

/**
 * Stand-in for okhttp's Android socket adapter: it only keeps the socket class; nothing in the
 * app opens TLS sockets through it.
 */
public final class OpenSslSocketAdapter implements SocketAdapter {
    public final Class socketClass;

    public OpenSslSocketAdapter(Class socketClass) {
        this.socketClass = socketClass;
    }
}
