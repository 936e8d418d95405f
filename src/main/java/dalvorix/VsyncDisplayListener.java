/*
 * An abstract base that pairs a Choreographer with a DisplayManager and ignores display add and
 * remove events. Subclasses supply onFrame and onRefresh, and must still implement
 * onDisplayChanged. The two timestamps are volatile, so a write on one thread is visible to reads
 * on another. Both start at -9223372036854775807.
 */
package dalvorix;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class VsyncDisplayListener implements DisplayManager.DisplayListener {
   public final Choreographer choreographer;
   public final DisplayManager displayManager;
   public volatile long lastFrameNanos;
   public volatile long lastRefreshNanos;

   @Override
   public final void onDisplayRemoved(int displayId) {
   }

   @Override
   public final void onDisplayAdded(int displayId) {
   }

   public abstract void onFrame();

   public abstract void onRefresh();

   public VsyncDisplayListener(Choreographer choreographer, DisplayManager displayManager) {
      this.choreographer = choreographer;
      this.displayManager = displayManager;
      this.lastFrameNanos = -9223372036854775807L;
      this.lastRefreshNanos = -9223372036854775807L;
   }
}
