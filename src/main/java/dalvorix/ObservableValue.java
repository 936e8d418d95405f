package dalvorix;

/**
 * A value that may be read and set from any thread.
 */
public final class ObservableValue {
    private volatile Object value;

    public ObservableValue(final Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }
}
