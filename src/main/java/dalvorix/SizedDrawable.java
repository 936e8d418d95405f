/*
 * Wraps a drawable so it reports a chosen intrinsic size, while bounds, drawing, alpha and color
 * filter go to the wrapped drawable. width and height are set on the fields after construction,
 * and a value of 0 or below reports the wrapped drawable's own size.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Shows a drawable at a fixed size (width and height in pixels; 0 keeps the drawable's own).
 */
public class SizedDrawable extends Drawable {
    public final Context context;
    public final Drawable drawable;
    public final int kind;
    public float width;
    public float height;

    public SizedDrawable(final Context context, final Drawable drawable, final int kind) {
        this.context = context;
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public int getIntrinsicWidth() {
        // A fractional width is rounded, e.g. 23.5 reports 24.
        return width > 0 ? Math.round(width) : drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return height > 0 ? Math.round(height) : drawable.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(final Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public void draw(final Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(final int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the wrapped drawable's opacity.
        return PixelFormat.TRANSLUCENT;
    }
}
