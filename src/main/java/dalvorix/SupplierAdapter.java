/*
 * Supplier view of a Session: each get reads the session's value at call time, so later changes
 * show through.
 */
package dalvorix;

public final class SupplierAdapter implements Supplier {
    public final Session source;

    public SupplierAdapter(final Session source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return this.source.value;
    }
}
