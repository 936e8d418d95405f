package dalvorix;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view an overlay shows between its margins.
 */
public class OverlayContentView extends FrameLayout {

    public OverlayContentView(Context context) {
        super(context);
    }
}
