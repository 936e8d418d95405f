/*
 * Starts and cancels a group of per-view animators together. `start2` applies the shared settings
 * to each animator and starts its view's animation. The `started` flag makes a second `start2`
 * call do nothing. `cancel` acts only after a start and clears the flag, so `start2` can run again
 * afterwards.
 */
package dalvorix;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class ViewAnimator {
    /**
     * -1 means unset; any value of 0 or more, including 0, is passed on.
     */
    public long startDelay = -1;
    public Interpolator interpolator;
    public AnimatorListener listener;
    public final UpdateListener updateListener = new UpdateListener(this);
    public boolean started;
    public final ArrayList animators = new ArrayList();

    public void start2() {
        if (this.started) {
            return;
        }

        // Apply the settings to each animator and start it
        for (final Object anViewPropertyAnimator : this.animators) {
            ViewAnimatorHelper viewAnimator = (ViewAnimatorHelper) anViewPropertyAnimator;

            // Set the startDelay and interpolator if set
            if (startDelay >= 0) {
                // Values of 0 or more are handed to `setDuration2` for each animator.
                viewAnimator.setDuration2(startDelay);
            }
            if (null != interpolator) {
                final View view = (View) viewAnimator.viewRef.get();
                // A view that is no longer available is skipped, both here and when starting.
                if (null != view) {
                    view.animate().setInterpolator(interpolator);
                }
            }

            // Add the update listener
            if (null != this.listener) {
                // The shared `updateListener` is installed, not `listener` itself, and only when a
                // listener has been set.
                viewAnimator.setListener2(this.updateListener);
            }

            final View view = (View) viewAnimator.viewRef.get();
            if (null != view) {
                view.animate().start();
            }
        }
        this.started = true;
    }

    /**
     * Cancel the animation at its current state.
     */
    public void cancel() {
        if (!this.started) {
            return;
        }

        for (final Object anViewPropertyAnimator : this.animators) {
            ViewAnimatorHelper viewAnimator = (ViewAnimatorHelper) anViewPropertyAnimator;

            // Each animator is cancelled at its current state, and the flag is cleared only after
            // the whole group has been cancelled.
            viewAnimator.cancelAnimation();
        }
        this.started = false;
    }
}
