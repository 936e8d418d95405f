package dalvorix;

/**
 * Stand-in for okhttp's DeferredSocketAdapter.Factory: only the members the merged classes call.
 */
public interface SocketAdapterFactoryBase {
    boolean isConscryptSocket(javax.net.ssl.SSLSocket socket);

    SocketAdapter buildSocketAdapter(javax.net.ssl.SSLSocket socket) throws NoSuchMethodException;
}
