/*
 * Provides six shared Factory instances with no fields or methods of their own, so callers can
 * tell them apart only by reference identity.
 */
package dalvorix;

public final class ConstantSupplier implements Factory {
    public static final ConstantSupplier FIRST = new ConstantSupplier();
    public static final ConstantSupplier SECOND = new ConstantSupplier();
    public static final ConstantSupplier THIRD = new ConstantSupplier();
    public static final ConstantSupplier FOURTH = new ConstantSupplier();
    public static final ConstantSupplier FIFTH = new ConstantSupplier();
    public static final ConstantSupplier SIXTH = new ConstantSupplier();
}
