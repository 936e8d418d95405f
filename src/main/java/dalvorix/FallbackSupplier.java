/*
 * Adapts another supplier in one of two modes. Mode 0 returns its list, falling back to an empty
 * list when peer verification fails. Any other mode calls the supplier only for its effects and
 * returns Unit.
 */
package dalvorix;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class FallbackSupplier implements ValueSupplier {
    public final int mode;
    public final ValueSupplier supplier;


    public FallbackSupplier(int i, ValueSupplier ug) {
        this.mode = i;
        this.supplier = ug;
    }

    @Override
    public final Object getValue() {
        switch (mode) {
            case 0:
                List list;
                ValueSupplier supplier = this.supplier;
                try {
                    // Lets the compiler accept the catch clause below
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // A result that is not a List throws ClassCastException, which is not caught
                    // here.
                    list = (List) supplier.getValue();
                } catch (SSLPeerUnverifiedException e) {
                    list = EmptyLists.EMPTY;
                }
                return list;
            default:
                this.supplier.getValue();
                return kotlin.Unit.INSTANCE;
        }
    }
}
