/*
 * Adds fixed-height, full-width rows with striped backgrounds to a vertical stack, choosing the
 * odd or even shade per row.
 */
package dalvorix;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class BackgroundRowLayout extends LinearLayout
{
   public void addBackgroundRow(Context context, float height, boolean oddRow)
   {
      // The height goes through DisplayUtils.toPixels and is rounded to whole pixels for the
      // layout parameters.
      final int h = Math.round(DisplayUtils.toPixels(context, height));
      final LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
      final FrameLayout bg = new FrameLayout(context);
      bg.setBackground(new RowBackgroundDrawable(1, context, oddRow));
      addView(bg, ll);
   }


   public BackgroundRowLayout(Context context)
   {
      super(context);
   }
}
