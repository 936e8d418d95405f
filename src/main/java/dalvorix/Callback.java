/*
 * Declares one no-argument, void onComplete method for implementers to supply.
 */
package dalvorix;

public interface Callback {
    void onComplete();
}
