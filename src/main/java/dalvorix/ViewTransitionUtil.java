/*
 * Static helper that passes a transition visibility value straight to
 * View.setTransitionVisibility.
 */
package dalvorix;

import android.view.View;

public abstract class ViewTransitionUtil {
   public static void setTransitionVisibility(View view, int visibility) {
      view.setTransitionVisibility(visibility);
   }
}
