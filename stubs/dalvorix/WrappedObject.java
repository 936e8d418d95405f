package dalvorix;

/**
 * Stand-in for the ads SDK's ObjectWrapper (play-services-ads is not available): wraps a value.
 */
public final class WrappedObject {
    public final Object value;

    public WrappedObject(final Object value) {
        this.value = value;
    }
}
