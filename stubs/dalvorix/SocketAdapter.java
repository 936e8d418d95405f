package dalvorix;

/**
 * Stand-in for okhttp's SocketAdapter (nothing in the app uses one): only the members the merged classes call.
 */
public interface SocketAdapter {

}
