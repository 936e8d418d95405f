package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The app logo for a toolbar, drawn at the size set in width and height.
 */
public class LogoDrawable extends SizedDrawable {
    public LogoDrawable(Context context, Drawable drawable, int flags) {
        super(context, drawable, flags);
    }
}
