/*
 * Smooth scroller that limits how long a scroll to a target view lasts. Speed is tied to screen
 * density, each computed duration is capped, and onTargetFound turns the helper's distances into
 * the action's settings.
 */
package dalvorix;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class LimitedSmoothScroller extends SmoothScrollerBase {
   public final RecyclerHelper recyclerHelper;

   public LimitedSmoothScroller(RecyclerHelper recyclerHelper, Context context) {
      super(context);
      this.recyclerHelper = recyclerHelper;
   }

   @Override
   public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      // At densityDpi 400 this gives 100 / 400 = 0.25 ms per pixel.
      return 100f / displayMetrics.densityDpi;
   }

   @Override
   public final int calculateTimeForScrolling(int dx) {
      // Caps any scroll at 100 ms, however far it goes.
      return Math.min(100, super.calculateTimeForScrolling(dx));
   }

   @Override
   public final void onTargetFound(View targetView, Action action) {
      RecyclerHelper recyclerHelper = this.recyclerHelper;
      int[] distances = recyclerHelper.computeDistances(recyclerHelper.recyclerView.getLayoutManager(), targetView);
      int dx = distances[0];
      int dy = distances[1];
      // The larger axis decides the time, so dx -300 and dy 120 give 300.
      int distance = Math.max(Math.abs(dx), Math.abs(dy));
      // With the 100 ms cap the result is at most ceil(100 / 0.3356) = 298.
      int time = (int) Math.ceil(this.calculateTimeForScrolling(distance) / 0.3356);
      // When time is zero the action's fields are left as they were.
      if (time > 0) {
         action.c = dx;
         action.d = dy;
         action.e = time;
         action.h = decelerateInterpolator;
         action.b = true;
      }
   }
}
