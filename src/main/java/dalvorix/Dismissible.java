package dalvorix;

/**
 * Something that can be told to dismiss itself (posted through DeferredAction).
 */
public interface Dismissible {
    void dismiss();
}
