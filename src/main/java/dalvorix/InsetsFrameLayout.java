/*
 * Frame layout that caps its measured height at a fixed bottom inset plus the system window inset
 * on the overlay's anchor side, and ignores exceptions thrown while drawing.
 */
package dalvorix;

import android.graphics.Canvas;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public final class InsetsFrameLayout extends FrameLayout {
   public final PositionedOverlay insets;
   public final int bottomInset;

   public InsetsFrameLayout(PositionedOverlay overlay, HostContext activity, int bottomInset) {
      super(activity);
      this.insets = overlay;
      this.bottomInset = bottomInset;
   }

   @Override
   public final void draw(Canvas canvas) {
      // A failing child only leaves this frame partly drawn instead of stopping the draw pass.
      try {
         super.draw(canvas);
      } catch (Exception e) {
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      try {
         super.onDraw(canvas);
      } catch (Exception e) {
      }

   }

   @Override
   public final void onMeasure(int widthSpec, int heightSpec) {
      super.onMeasure(widthSpec, heightSpec);
      int width = this.getMeasuredWidth();
      int height = this.getMeasuredHeight();
      PositionedOverlay overlay = this.insets;
      WindowInsets windowInsets = overlay.insets;
      // South adds the bottom inset, north the top one; other sides or unknown insets keep
      // bottomInset alone.
      int maxHeight = this.bottomInset;
      if (windowInsets != null) {
         Direction side = overlay.getAnchorSide();
         int inset;
         if (side == Direction.SOUTH) {
            inset = overlay.insets.getSystemWindowInsetBottom();
            maxHeight += inset;
         } else if (side == Direction.NORTH) {
            inset = overlay.insets.getSystemWindowInsetTop();
            maxHeight += inset;
         }
      }

      // Only shrinks: bottomInset 200 plus a bottom inset of 48 caps a south-anchored height of
      // 400 to 248.
      if (height > maxHeight) {
         height = maxHeight;
      }

      this.setMeasuredDimension(width, height);
   }
}
