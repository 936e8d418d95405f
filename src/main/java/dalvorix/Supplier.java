package dalvorix;

/**
 * Gives a value.
 */
public interface Supplier {
    Object get();
}
