/*
 * Immutable holder of one int count, fixed at construction.
 */
package dalvorix;

public final class Counter {
    public final int count;
    public Counter(int count) {
        this.count = count;
    }
}
