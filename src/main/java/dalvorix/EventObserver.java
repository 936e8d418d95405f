/*
 * Declares one no-argument, void onEvent method for implementers to supply.
 */
package dalvorix;

public interface EventObserver {
    void onEvent();
}
