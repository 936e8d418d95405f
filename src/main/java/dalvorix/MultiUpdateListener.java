/*
 * Drives several unrelated view animations from one listener class, where the type code fixed at
 * construction decides how each frame's animated value is applied to target. target must be of the
 * class that code expects, or the cast throws ClassCastException on the first frame.
 */
package dalvorix;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class MultiUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public MultiUpdateListener(final int type, final Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        float value;
        switch (this.type) {
            case 0: {
                value = ((Float) animation.getAnimatedValue()).floatValue();
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
                if (behavior.i != null) {
                    f41 shapeDrawable = behavior.i;
                    // Applies the value only when it differs from the stored one, so unchanged
                    // frames skip the flag updates and invalidateSelf; nothing happens while
                    // behavior.i is null.
                    if (shapeDrawable.n.j != value) {
                        shapeDrawable.n.j = value;
                        shapeDrawable.r = true;
                        shapeDrawable.s = true;
                        shapeDrawable.invalidateSelf();
                    }
                }

                return;
            }
            case 1: {
                IndicatorAnimator target = (IndicatorAnimator) this.target;
                // Once finished is set, the next frame cancels the animator instead of updating
                // progress.
                if (target.finished) {
                    target.animator.cancel();
                } else {
                    // Inverts the value, so an animation from 0 to 1 moves progress from 1 down to
                    // 0; postInvalidate lets the redraw be requested from any thread.
                    target.progress = 1f - (Float) animation.getAnimatedValue();
                    if (!target.finished) {
                        target.view.postInvalidate();
                    }
                }

                return;
            }
            case 2: {
                value = ((Float) animation.getAnimatedValue()).floatValue();
                // Maps a 0..1 value to 0..255 alpha by truncation, so 0.5 gives 127; both icons
                // always share the same alpha.
                int alpha = ((int) (255f * value));
                DualIconHolder holder = (DualIconHolder) this.target;
                holder.firstIcon.setAlpha(alpha);
                holder.secondIcon.setAlpha(alpha);
                holder.container.invalidate();
                return;
            }
            // Uses the animated fraction, not the animated value, so progress stays in the
            // fraction's range whatever values the animator produces.
            case 3: {
                ((ProgressHolder) this.target).progress = animation.getAnimatedFraction();
                return;
            }
            // Scrolls horizontally to the animated Integer with y fixed at 0, so this animator
            // must produce Integers.
            case 4: {
                ((ScrollContainer2) this.target).scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
                return;
            }
            case 5: {
                ((TextInputLayout) this.target).I0.m(((Float) animation.getAnimatedValue()).floatValue());
                return;
            }
            // Any other type code, including negative ones, scales a TextView uniformly on both
            // axes.
            default: {
                value = ((Float) animation.getAnimatedValue()).floatValue();
                View label = (TextView) this.target;
                label.setScaleX(value);
                label.setScaleY(value);
            }
        }
    }
}
