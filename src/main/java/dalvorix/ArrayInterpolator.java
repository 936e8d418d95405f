/*
 * Interpolates linearly between equally spaced sample values supplied by a subclass, returning
 * exactly 0 or 1 for inputs at or beyond the ends.
 */
package dalvorix;

import android.view.animation.Interpolator;

public abstract class ArrayInterpolator implements Interpolator {
   public final float[] values;
   public final float step;

   public ArrayInterpolator(float[] values) {
      this.values = values;
      this.step = 1.0F / (float)(values.length - 1);
   }

   @Override
   public final float getInterpolation(float input) {
      if (input >= 1.0F) {
         return 1.0F;
      } else if (input <= 0.0F) {
         return 0.0F;
      } else {
         float[] values = this.values;
         // With five values and input 0.6, (int)(4*0.6)=2 picks values[2] and values[3]; at least
         // two values are needed for a valid index.
         int index = Math.min((int)((float)(values.length - 1) * input), values.length - 2);
         float step = this.step;
         float start = values[index];
         return FuelUtils2.lerp(values[index + 1], start, (input - (float)index * step) / step, start);
      }
   }
}
