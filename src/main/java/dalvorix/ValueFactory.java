package dalvorix;

/**
 * Supplies a value on each call (a provider).
 */
public interface ValueFactory {

    Object get();
}
