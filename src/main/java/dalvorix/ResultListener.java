package dalvorix;

/**
 * Told of a finished load: the item, or the error.
 */
public interface ResultListener {
    void onItemReady(Object result);

    void onError(Throwable error);
}
