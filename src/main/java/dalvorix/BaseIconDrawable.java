/*
 * Gives icon drawables a context and no-op alpha and color-filter setters, so subclasses implement
 * only draw.
 */
package dalvorix;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Base of the app's composed icon drawables; subclasses draw.
 */
public abstract class BaseIconDrawable extends Drawable {

    public final Context context;

    public BaseIconDrawable(Context context) {
        this.context = context;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Icons may leave parts of their bounds transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
