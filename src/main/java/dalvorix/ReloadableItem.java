package dalvorix;

/**
 * Something that can be told to reload itself (posted through DeferredAction).
 */
public interface ReloadableItem {
    void reload();
}
