package dalvorix;

/**
 * A listener of a handler's messages (marker).
 */
public interface Listener {
}
