/*
 * Draws several drawables as an overlapping diagonal stack inside a box of the given width and
 * height. An empty array draws nothing.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class StackedIconDrawable extends BaseIconDrawable {
    public final Drawable[] drawables;
    public final int width;
    public final int height;

    public StackedIconDrawable(Context context, Drawable[] drawableArr, int i, int i2) {
        super(context);
        this.drawables = drawableArr;
        this.width = i;
        this.height = i2;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Drawable[] drawableArr = this.drawables;
        // Each item takes 0.7 of the box when there are two and 0.5 otherwise. The offsets spread
        // the remaining space evenly from top left to bottom right. For example, with width 100
        // and two items, item 0 spans 0 to 70 and item 1 spans 30 to 100. With a single item, 0/0
        // gives NaN, which Math.round turns into 0, so that item sits at the top left at half
        // size.
        float f = drawableArr.length == 2 ? 0.7f : 0.5f;
        for (int i = 0; i < drawableArr.length; i++) {
            float f2 = 1.0f - f;
            int round = Math.round(this.width * i * f2 / (drawableArr.length - 1));
            int round2 = Math.round(this.width * f) + round;
            int round3 = Math.round(this.height * i * f2 / (drawableArr.length - 1));
            int round4 = Math.round(this.height * f) + round3;
            drawableArr[i].setBounds(round, round3, round2, round4);
            drawableArr[i].draw(canvas);
        }
    }
}
