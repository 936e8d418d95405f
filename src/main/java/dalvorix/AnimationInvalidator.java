/*
 * Animation update listener that, on every frame, invalidates the parent of the host's header view
 * so it redraws with the new value; the holder's host must be an AnimatedHost.
 */
package dalvorix;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationInvalidator implements ValueAnimator.AnimatorUpdateListener
{

    public final MenuHolder holder;
    public final View view;

    public AnimationInvalidator(MenuHolder holder, View view)
    {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        ((View) ((AnimatedHost) holder.host).headerView.getParent()).invalidate();
    }

}
