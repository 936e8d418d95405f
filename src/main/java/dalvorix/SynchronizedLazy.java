/*
 * Kotlin Lazy that calls its ValueSupplier at most once, even when several threads ask at the same
 * time. _value holds a marker until the first successful call, and the supplier is released
 * afterwards.
 */
package dalvorix;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

public final class SynchronizedLazy implements Lazy, Serializable {

    public volatile Object _value;
    public ValueSupplier initializer;

    public final Object lock;

    public SynchronizedLazy(ValueSupplier initializer) {
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        // Locking on the instance itself means outside code that synchronizes on this object
        // competes for the same lock.
        this.lock = this;
    }

    @Override
    public Object getValue() {
        // Fast path: once a value is published through the volatile field, callers return without
        // locking.
        Object value = this._value;
        if (value != UNINITIALIZED_VALUE.INSTANCE) {
            return value;
        }

        synchronized (lock) {
            Object value2 = this._value;
            // Re-checking inside the lock keeps a second thread that waited from calling the
            // supplier again. If the supplier throws, _value keeps the marker and the next call
            // retries.
            if (value2 == UNINITIALIZED_VALUE.INSTANCE) {
                ValueSupplier theInitializer = initializer;
                value2 = theInitializer.getValue2();
                this._value = value2;
                // Dropping the supplier after success lets whatever it references be collected.
                this.initializer = null;
            }
            return value2;
        }
    }

    @Override
    public boolean isInitialized() {
        return _value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        // Checks the marker first, so printing an uninitialized instance never runs the supplier.
        return _value != UNINITIALIZED_VALUE.INSTANCE
                ? String.valueOf(getValue())
                : "Lazy value not initialized yet.";
    }
}
