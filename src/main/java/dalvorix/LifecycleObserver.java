/*
 * One observer class with two roles, chosen by type. Type 0 cancels pending input events on the
 * owner's decor view at ON_STOP. Any other type tears down at ON_DESTROY: it clears the registry
 * context, clears the store unless the activity is changing configuration, and unhooks the frame
 * callback from the decor view.
 */
package dalvorix;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class LifecycleObserver implements LifecycleEventObserver {
   public final int type;
   public final ActivityHost owner;

   @Override
   public final void onStateChanged(LifecycleOwner lifecycle, LifecycleEvent event) {
      switch (this.type) {
         case 0:
            Activity activity = this.owner;
            if (event == LifecycleEvent.ON_STOP) {
               Window window = activity.getWindow();
               if (window != null) {
                  // peekDecorView returns null rather than creating the decor view, so a stopped
                  // activity without one is skipped.
                  View decorView = window.peekDecorView();
                  if (decorView != null) {
                     decorView.cancelPendingInputEvents();
                  }
               }
            }
            break;
         default:
            ActivityHost host = this.owner;
            if (event == LifecycleEvent.ON_DESTROY) {
               host.registry.context = null;
               // During a configuration change the store is kept for the recreated activity; only
               // a real finish clears it.
               if (!host.isChangingConfigurations()) {
                  host.getStore().clear();
               }

               ViewFrameCallback callback = host.frameCallback;
               Activity callbackActivity = callback.activity;
               // Both the posted runnable and the draw listener are removed, so the callback no
               // longer runs for the destroyed activity.
               callbackActivity.getWindow().getDecorView().removeCallbacks(callback);
               callbackActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(callback);
            }
      }
   }

   public LifecycleObserver(ActivityHost owner, int type) {
      this.type = type;
      this.owner = owner;
   }
}
