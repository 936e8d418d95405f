package dalvorix;

/**
 * Supplies a value on demand (for example the Context a helper is made for).
 */
public interface ValueProvider {
    Object get();
}
