/*
 * Forwards animation calls to a view's ViewPropertyAnimator through a weak reference, so the
 * helper does not keep the view alive. Every method does nothing once the view has been
 * garbage-collected.
 */
package dalvorix;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorHelper {
    public final WeakReference viewRef;

    public final void setAlpha(final float value) {
        final View view = (View)this.viewRef.get();
        if (view != null) {
            // Only sets the target value; the animator starts on its own, so no explicit start
            // call is needed.
            view.animate().alpha(value);
        }
    }

    public final void cancelAnimation() {
        final View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(final long duration) {
        final View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public final void setListener2(final ViewAnimationListener listener2) {
        final View view = (View)this.viewRef.get();
        if (view != null) {
            if (listener2 != null) {
                // The listener is wrapped in an AnimatorListenerBridge together with the view and
                // the value 1; passing null removes any current listener.
                view.animate().setListener(new AnimatorListenerBridge(listener2, view, 1));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(final float translationY) {
        final View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
    }

    public ViewAnimatorHelper(final View view) {
        super();
        this.viewRef = new WeakReference(view);
    }
}
