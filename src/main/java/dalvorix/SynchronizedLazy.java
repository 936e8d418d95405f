package dalvorix;

import java.io.Serializable;

/**
 * Computes the value at most once. The volatile read skips the lock after initialization.
 */
public final class SynchronizedLazy implements Lazy, Serializable {

    public volatile Object _value;
    public ValueSupplier initializer;

    public final Object lock;

    public SynchronizedLazy(ValueSupplier initializer) {
        this.initializer = initializer;
        this._value = Unset.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public Object getValue() {
        Object value = this._value;
        if (value != Unset.UNINITIALIZED) {
            return value;
        }

        synchronized (lock) {
            Object value2 = this._value;
            // Re-checking under the lock stops two threads that passed the first check from both
            // running the initializer.
            if (value2 == Unset.UNINITIALIZED) {
                ValueSupplier theInitializer = initializer;
                value2 = theInitializer.getValue2();
                this._value = value2;
                // Dropping the initializer frees what it references once the value exists.
                this.initializer = null;
            }
            return value2;
        }
    }

    @Override
    public String toString() {
        // Never forces initialization just to print.
        return _value != Unset.UNINITIALIZED
                ? String.valueOf(getValue())
                : "Lazy value not initialized yet.";
    }
}
