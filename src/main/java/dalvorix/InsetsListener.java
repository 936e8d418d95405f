package dalvorix;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps the overlay's window insets current and measures its frame again, which limits its height
 * by them.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    public final PositionedOverlay overlay;

    public final InsetsFrameLayout frame;

    public InsetsListener(PositionedOverlay overlay, InsetsFrameLayout frame) {
        this.overlay = overlay;
        this.frame = frame;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        overlay.insets = insets;
        frame.requestLayout();
        return insets;
    }
}
