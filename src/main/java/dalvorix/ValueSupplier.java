/*
 * A callback that also yields a value through getValue2.
 */
package dalvorix;

public interface ValueSupplier
extends BaseCallback {
    public Object getValue2();
}
