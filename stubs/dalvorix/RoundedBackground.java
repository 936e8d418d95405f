package dalvorix;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded, outlined background with padding and a minimum size.
 */
public final class RoundedBackground extends Drawable {
    public float radius;
    public final Rect padding = new Rect();
    public float strokeWidth;
    public int minWidth;
    public int minHeight;
    public final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedBackground() {
        fill.setColor(0xFFFFFFFF);
        stroke.setColor(0xFF000000);
        stroke.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(final Canvas canvas) {
        final RectF bounds = new RectF(getBounds());
        bounds.inset(strokeWidth / 2, strokeWidth / 2);
        stroke.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(bounds, radius, radius, fill);
        canvas.drawRoundRect(bounds, radius, radius, stroke);
    }

    @Override
    public boolean getPadding(final Rect rect) {
        rect.set(padding);
        return true;
    }

    @Override
    public int getMinimumWidth() {
        return minWidth;
    }

    @Override
    public int getMinimumHeight() {
        return minHeight;
    }

    @Override
    public void setAlpha(final int alpha) {
        fill.setAlpha(alpha);
        stroke.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        stroke.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
