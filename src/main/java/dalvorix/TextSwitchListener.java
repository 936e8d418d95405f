/*
 * Animator listener for swapping two caption text views. On start it makes the incoming view
 * visible and fully transparent. On end it records the target state on the controller, clears its
 * current animator, hides the outgoing view and restores the incoming view's position and opacity.
 * In mode 1 it also clears the controller's message text.
 */
package dalvorix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class TextSwitchListener extends AnimatorListenerAdapter {
    public final TextView showView;
    public final CaptionController host;
    public final TextView hideView;
    public final int mode;
    public final int targetState;

    public TextSwitchListener(CaptionController host, int targetState, TextView hideView, int mode, TextView showView) {
        super();
        this.host = host;
        this.targetState = targetState;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int state = this.targetState;
        CaptionController controller = this.host;
        // The controller records the new state and drops its animator reference only when the
        // animation ends.
        controller.displayedState = state;
        controller.currentAnimator = null;
        View hidden = this.hideView;
        if (hidden != null) {
            // 4 is View.INVISIBLE, so the view keeps its layout space.
            hidden.setVisibility(4);
            // Mode 1 also empties the message view once it has been hidden.
            if (this.mode == 1) {
                controller = this.host;
                TextView message = controller.messageView;
                if (message != null) {
                    message.setText(null);
                }
            }
        }

        View shown = this.showView;
        if (shown != null) {
            // Resets the shown view to its resting place and full opacity, whatever the animation
            // left.
            shown.setTranslationY(0.0F);
            this.showView.setAlpha(1.0F);
        }

    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View shown = this.showView;
        if (shown != null) {
            // 0 is View.VISIBLE; alpha 0 makes the animation begin from transparent.
            shown.setVisibility(0);
            this.showView.setAlpha(0.0F);
        }

    }
}
