/*
 * Receives either a result or an error, both as untyped objects.
 */
package dalvorix;

public interface CompletionCallback {
    void onResult(Object result);

    void onError(Object error);
}
