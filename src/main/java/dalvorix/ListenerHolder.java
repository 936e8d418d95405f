package dalvorix;

/**
 * Holds a listener (a Runnable told about changes) or the target a listener belongs to.
 */
public final class ListenerHolder {
    public Object listener;
    public Object target;
}
