package dalvorix;

import android.view.View;

/**
 * Stand-in for the window-insets holder of the library code merged into ConsumerAdapter (kind 0)
 * and TaskWrapper (not an androidx ViewModel): the views and listeners those branches read.
 */
public class ViewModel {
    public View contentView;
    public View host;
    public Object appliedInsets;
    public Object pendingTarget;
    public ValueConsumer insetsListener;
}
