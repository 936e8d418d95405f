/*
 * Shared no-op handle: a returns false for any cause, b does nothing, and getParent returns no
 * Job.
 */
package dalvorix;

public final class NonDisposableHandle implements Callback3, Handle {
   public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

   @Override
   public final boolean a(Throwable cause) {
      return false;
   }

   @Override
   public final void b() {
   }

   @Override
   public final Job getParent() {
      return null;
   }

   @Override
   public final String toString() {
      return "NonDisposableHandle";
   }
}
