/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package dalvorix;

public interface Callback3 {
  void run();
}
