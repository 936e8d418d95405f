/*
 * Supplier whose get returns the holder's first field, cast to HeldValue.
 */
package dalvorix;

public final class HolderSupplier implements Supplier {
    public final DispatchHolder holder;

    public HolderSupplier(DispatchHolder dispatchHolder) {
        this.holder = dispatchHolder;
    }

    @Override
    public final Object get() {
        return (HeldValue) this.holder.first;
    }
}
