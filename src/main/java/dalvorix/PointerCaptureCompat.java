/*
 * Forwards a pointer-capture change directly to the window callback's onPointerCaptureChanged.
 */
package dalvorix;

import android.view.Window;

public abstract class PointerCaptureCompat {
   public static void dispatchPointerCapture(Window.Callback callback, boolean hasCapture) {
      callback.onPointerCaptureChanged(hasCapture);
   }
}
