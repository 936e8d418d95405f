package dalvorix;

/**
 * Passes an event on.
 */
public interface EventForwarder {
    void forwardEvent(Object type);
}
