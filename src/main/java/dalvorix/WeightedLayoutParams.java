/*
 * Margin layout parameters carrying extra weight, position, gravity and expanded fields. Every
 * constructor only delegates to the matching superclass constructor, and position starts at 0.
 */
package dalvorix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {

  public float weight;
  public int position = 0;
  public int gravity;

  public boolean expanded;

  public WeightedLayoutParams(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public WeightedLayoutParams(ViewGroup.LayoutParams layoutParams) {
    super(layoutParams);
  }

  public WeightedLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
    super(layoutParams);
  }

  public WeightedLayoutParams(int i, int i2) {
    super(i, i2);
  }
}
