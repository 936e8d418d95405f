package dalvorix;

import androidx.core.graphics.Insets;

/**
 * A layout that pads itself by the window insets it was last given.
 */
public abstract class InsetAwareLayout {

    public WindowInsets2 lastInsets;

    public Insets appliedInsets;

    public abstract void onInsetsChanged(WindowInsets2 insets);
}
