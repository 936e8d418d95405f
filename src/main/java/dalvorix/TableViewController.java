package dalvorix;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The controller of the list screens in the app's own activities. The visibility listeners
 * (also reachable as listeners; Runnables) run whenever the content area shows another view.
 */
public final class TableViewController extends ViewController {
    public final ArrayList visibilityListeners = new ArrayList();
    public final ArrayList listeners = visibilityListeners;

    public TableViewController(Activity activity, FrameLayout content) {
        super(activity, content);
    }

    @Override
    protected void onContentChanged() {
        for (Object listener : visibilityListeners) {
            if (listener instanceof Runnable) {
                ((Runnable) listener).run();
            }
        }
    }
}
