package dalvorix;

import android.view.View;

/**
 * A view animation listener whose subclasses override only the hooks they need.
 */
public abstract class TransitionCallback implements ViewAnimationListener {

    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationStart(View view) {
        onAnimationStart();
    }

    @Override
    public void onAnimationEnd(View view) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
