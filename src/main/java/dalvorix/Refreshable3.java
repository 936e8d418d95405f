package dalvorix;

/**
 * Something that can be told to refresh itself (posted through DeferredAction).
 */
public interface Refreshable3 {
    void refresh();
}
