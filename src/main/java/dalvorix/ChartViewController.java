package dalvorix;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The controller the screens use when their context is not one of the app's own activities.
 */
public final class ChartViewController extends ViewController {
    public ChartViewController(Activity activity, FrameLayout content) {
        super(activity, content);
    }
}
