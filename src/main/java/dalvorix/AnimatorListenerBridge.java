/*
 * Forwards an Animator's start, end and cancel callbacks to a ViewAnimationListener, replacing the
 * Animator argument with the stored view. This lets a listener written for views be used with
 * property animators. Repeats are not forwarded.
 */
package dalvorix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Passes the animator's start, end and cancel on to a view animation listener, with the view.
 */
public final class AnimatorListenerBridge extends AnimatorListenerAdapter {

    public final ViewAnimationListener listener;

    public final View view;

    public final int kind;

    public AnimatorListenerBridge(ViewAnimationListener listener, View view, int kind) {
        this.listener = listener;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onAnimationStart(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd(view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        listener.onAnimationCancel(view);
    }
}
