/*
 * Supplies a single value on request.
 */
package dalvorix;

public interface ValueSupplier2 {
    Object getValue();
}
