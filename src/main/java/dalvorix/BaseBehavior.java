/*
 * Adapts CoordinatorLayout.Behavior so that subclasses override two short hooks. The library's
 * layoutDependsOn and onStartNestedScroll forward to layoutDependsOn(child, dependency) and
 * acceptsNestedScroll(child, axes, type), dropping the coordinator and scroll targets.
 */
package dalvorix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base of the app's CoordinatorLayout behaviors: hands the library's dependency and nested-scroll
 * callbacks to the shorter hooks the behaviors override.
 */
public class BaseBehavior extends CoordinatorLayout.Behavior<View> {

    public BaseBehavior() {
    }

    public BaseBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean layoutDependsOn(View child, View dependency) {
        return false;
    }

    /**
     * Returning false by default declines every nested scroll, so this behavior gets none of that
     * scroll's later callbacks.
     */
    public boolean acceptsNestedScroll(View child, int nestedScrollAxes, int type) {
        return false;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return layoutDependsOn(child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target,
            int axes, int type) {
        return acceptsNestedScroll(child, axes, type);
    }
}
