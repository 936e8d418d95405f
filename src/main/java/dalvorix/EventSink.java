/*
 * Receives a reset notice, and events identified by an int key with one argument.
 */
package dalvorix;

public interface EventSink {
    void onReset();

    void onEvent(final int key, final Object aarg);
}
