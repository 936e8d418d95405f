/*
 * Passes a frame content velocity to a view, ignoring LinkageError so platforms lacking the method
 * skip it.
 */
package dalvorix;

import android.view.View;

public abstract class FrameVelocityCompat {
   public static void setFrameVelocity(View view, float velocity) {
      try {
         view.setFrameContentVelocity(velocity);
      } catch (LinkageError e) {
      }

   }
}
