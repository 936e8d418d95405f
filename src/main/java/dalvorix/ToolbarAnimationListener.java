/*
 * Finishes a toolbar animation on an AnimatedHost, with kind choosing the cleanup. Kind 0 resets
 * translations and hides the container. It then clears the running animation, fires and clears any
 * pending action-mode callback, and asks the overlay layout to reapply insets. Any other kind only
 * clears the running animation and requests a new layout for the container.
 */
package dalvorix;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ToolbarAnimationListener extends TransitionCallback {
    public final int kind;
    public final AnimatedHost toolbarHost;

    public ToolbarAnimationListener(AnimatedHost animatedHost, int kind) {
        this.kind = kind;
        this.toolbarHost = animatedHost;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                AnimatedHost animatedHost = this.toolbarHost;
                // Translations are reset only when content animations are on and a content view
                // exists. Without a content view, the container keeps its translation too.
                if (animatedHost.contentAnimationsEnabled) {
                    View contentView = animatedHost.contentView;
                    if (contentView != null) {
                        contentView.setTranslationY(0.0f);
                        animatedHost.containerView.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE.
                animatedHost.containerView.setVisibility(8);
                animatedHost.containerView.setTransitioning(false);
                animatedHost.runningAnimation = null;
                DispatchHolder dispatchHolder = animatedHost.pendingModeCallback;
                if (dispatchHolder != null) {
                    // The callback receives the pending mode before both fields are nulled, so it
                    // fires only once per pending callback.
                    dispatchHolder.onDestroyActionMode2(animatedHost.pendingActionMode);
                    animatedHost.pendingActionMode = null;
                    animatedHost.pendingModeCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = animatedHost.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap weakHashMap = ViewCompat.a;
                    ViewRefresher.requestApplyInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                AnimatedHost animatedHost2 = this.toolbarHost;
                animatedHost2.runningAnimation = null;
                animatedHost2.containerView.requestLayout();
                return;
        }
    }
}
