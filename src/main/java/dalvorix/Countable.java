/*
 * Declares a single contract for objects that report an integer count.
 */
package dalvorix;

public interface Countable {
    int getCount();
}
