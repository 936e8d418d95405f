package dalvorix;

import android.content.Context;

/**
 * A view owner that pads its view by the window insets, except on the side it names (1 right,
 * 2 bottom, 3 left, 4 top).
 */
public abstract class InsetsHost {

    public final Context context;

    public InsetsHost(Context context) {
        this.context = context;
    }

    public abstract int getSide();
}
