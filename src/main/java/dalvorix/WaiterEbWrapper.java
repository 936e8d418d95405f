/*
 * Wraps an IndexedCallback and renders it as WaiterEB(...) around the callback's own toString, or
 * null when the waiter is null.
 */
package dalvorix;

public final class WaiterEbWrapper {
   public final IndexedCallback waiter;

   @Override
   public final String toString() {
      return "WaiterEB(" + this.waiter + ")";
   }

   public WaiterEbWrapper(IndexedCallback waiter) {
      this.waiter = waiter;
   }
}
