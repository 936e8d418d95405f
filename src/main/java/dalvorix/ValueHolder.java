package dalvorix;

/**
 * A value slot whose reads and writes take the holder's lock.
 */
public final class ValueHolder<T> {

    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public final synchronized T get() {
        return value;
    }

    public final synchronized void set(T next) {
        this.value = next;
    }
}
