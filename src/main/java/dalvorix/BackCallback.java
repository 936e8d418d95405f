package dalvorix;

import androidx.activity.OnBackPressedCallback;

/**
 * Registers an {@link OnBackPressedHandler} with a screen's back-press dispatcher.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final OnBackPressedHandler handler;

    public BackCallback(final OnBackPressedHandler handler) {
        super(true);
        this.handler = handler;
    }

    @Override
    public void handleOnBackPressed() {
        handler.onBackPressed();
    }
}
