package dalvorix;

/**
 * Stand-in for Google Play services' ObjectWrapper: wraps a value.
 */
public final class ObjectWrapper {
    public final Object value;

    public ObjectWrapper(final Object value) {
        this.value = value;
    }
}
