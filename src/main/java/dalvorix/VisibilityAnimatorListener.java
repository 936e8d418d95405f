/*
 * Keeps a view's visibility in step with a transition or animator while holding off layout of its
 * parent. The constructor suppresses layout at once. The end callbacks and c release that
 * suppression and, unless a cancel was seen, pass the stored visibility to mh2.b. A reversed start
 * and e pass View.VISIBLE instead.
 */
package dalvorix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter implements fb2 {
    public final View view;
    public final ViewGroup parent;
    public final boolean suppressLayoutAllowed;
    /**
     * Current suppression state; suppressLayout compares against it so Preconditions2 is only
     * called on a change.
     */
    public boolean layoutSuppressed;
    public final int visibility;
    /**
     * Only ever set to true, by onAnimationCancel. After a cancel, e, c and the end callbacks skip
     * mh2.b, while a reversed start still calls it.
     */
    public boolean cancelled = false;

    public VisibilityAnimatorListener(final View view, final int visibility) {
        this.view = view;
        this.visibility = visibility;
        // The parent is read only once, here; if the view has no parent, suppression and parent
        // invalidation are skipped from then on.
        this.parent = (ViewGroup) view.getParent();
        this.suppressLayoutAllowed = true;
        suppressLayout(true);
    }

    @Override
    public final void a(final Transition2 transition) {
        transition.A(this);
    }

    @Override
    public final void d(final Transition2 transition) {
    }

    @Override
    public final void f(final Transition2 transition) {
    }

    @Override
    public final void g(final Transition2 transition) {
        transition.A(this);
    }

    @Override
    public final void e() {
        suppressLayout(true);
        if (!this.cancelled) {
            mh2.b(this.view, View.VISIBLE);
        }
    }

    @Override
    public final void c() {
        suppressLayout(false);
        if (!this.cancelled) {
            mh2.b(this.view, this.visibility);
        }
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
    }

    @Override
    public final void onAnimationStart(final Animator animation, final boolean isReverse) {
        if (isReverse) {
            mh2.b(this.view, View.VISIBLE);

            if (this.parent != null) {
                this.parent.invalidate();
            }
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (!this.cancelled) {
            mh2.b(this.view, this.visibility);

            if (this.parent != null) {
                this.parent.invalidate();
            }
        }
        suppressLayout(false);
    }

    @Override
    public final void onAnimationEnd(final Animator animation, final boolean isReverse) {
        if (!isReverse) {
            if (!this.cancelled) {
                mh2.b(this.view, this.visibility);

                if (this.parent != null) {
                    this.parent.invalidate();
                }
            }
            suppressLayout(false);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        this.cancelled = true;
    }

    // Suppresses or restores layout of the parent while the visibility change runs
    public final void suppressLayout(final boolean suppress) {
        // Skips when the state would not change, so e calling suppressLayout(true) right after the
        // constructor does nothing.
        if (this.suppressLayoutAllowed && this.layoutSuppressed != suppress && this.parent != null) {
            this.layoutSuppressed = suppress;
            Preconditions2.suppressLayout(this.parent, suppress);
        }
    }

    @Override
    public final void b(final Transition2 transition) {
        throw null;
    }
}
