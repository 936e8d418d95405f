package dalvorix;

/**
 * Supplies a value.
 */
public interface Listenable {
    Object get();
}
