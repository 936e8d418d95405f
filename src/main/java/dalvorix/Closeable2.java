package dalvorix;

/**
 * Something that can be closed without a checked exception (the cancel action of a form).
 */
public interface Closeable2 {
    void close();
}
