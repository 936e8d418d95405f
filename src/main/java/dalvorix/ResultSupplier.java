package dalvorix;

import android.view.View;

/**
 * Told of the window insets that reach a view; returns the insets left for its children.
 */
public interface ResultSupplier {
    WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 insets);
}
