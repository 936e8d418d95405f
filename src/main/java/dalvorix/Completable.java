/*
 * Callback with a single no-argument completion method.
 */
package dalvorix;

public interface Completable {
   void complete();
}
