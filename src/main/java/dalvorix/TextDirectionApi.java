/*
 * Applies a TextView's text direction heuristic to a StaticLayout.Builder and reports whether the
 * view scrolls horizontally.
 */
package dalvorix;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextDirectionApi extends TextApi {
   @Override
   public void applyTextDirection(StaticLayout.Builder builder, TextView tv) {
      builder.setTextDirection(tv.getTextDirectionHeuristic());
   }

   @Override
   public boolean isScrollable(TextView tv) {
      return tv.isHorizontallyScrollable();
   }
}
