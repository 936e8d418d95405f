/*
 * Pads a view by the window insets and, for a settings activity, finishes a pending system bar
 * change the first time a bottom inset arrives. Changing bottomMode from 2 to 1 makes the bar step
 * run once per pending change. The bar step then restores, restyles or only clears the status bar
 * state, depending on the case ProtoUtil.kindOf picks from savedMode. Padding never shrinks: each
 * side takes the larger of its existing padding and the inset, and the side named by getSide is
 * left out.
 */
package dalvorix;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public final class InsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final InsetsHost host;

    public InsetsListener2(InsetsHost insetsHost) {
        this.host = insetsHost;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        InsetsHost insetsHost = this.host;
        Context context = insetsHost.context;
        WindowOwner owner;
        if (context instanceof WindowOwner) {
            owner = (WindowOwner) context;
        } else {
            owner = null;
        }
        if (owner != null) {
            // The cast requires every WindowOwner context that reaches this point to be a
            // SettingsActivity.
            SettingsActivity activity = (SettingsActivity) owner;
            // A pending bar change is applied once the system reports a bottom inset
            if (activity.bottomMode == 2 && insets.getSystemWindowInsetBottom() > 0) {
                int mode = activity.savedMode;
                // Resetting bottomMode to 1 makes later inset passes skip this block until
                // something sets it to 2 again.
                activity.bottomMode = 1;
                activity.savedMode = mode;
                boolean edgeToEdge = FragmentEffectUtils.isEdgeToEdgeEnforced(activity);
                View decorView = activity.getWindow().getDecorView();
                // When edge-to-edge is enforced, the navigation bar is made light. Otherwise any
                // saved navBarColor is restored and the system UI visibility flags are cleared to
                // 0.
                if (FragmentEffectUtils.isEdgeToEdgeEnforced(activity)) {
                    WindowStyles.setNavigationBarLight(activity.getWindow());
                } else if (activity.navBarColor != null) {
                    activity.getWindow().setNavigationBarColor(activity.navBarColor);
                }
                if (!edgeToEdge) {
                    decorView.setSystemUiVisibility(0);
                }
                int kind = ProtoUtil.kindOf(mode);
                // Case 0 calls set(1) and restores the status bar style or the saved color. Case 1
                // calls set(1) and applies the STATUSBAR styling. Case 2 only calls clear(1).
                if (kind == 0) {
                    ((GeoMath) DialogBuilderFactory.of(activity).geoMath).set(1);
                    if (FragmentEffectUtils.isEdgeToEdgeEnforced(activity)) {
                        WindowStyles.resetStatusBarStyle(activity.getWindow());
                    } else if (activity.statusBarColor != null) {
                        activity.getWindow().setStatusBarColor(activity.statusBarColor);
                    }
                } else if (kind == 1) {
                    ((GeoMath) DialogBuilderFactory.of(activity).geoMath).set(1);
                    if (FragmentEffectUtils.isEdgeToEdgeEnforced(activity)) {
                        WindowStyles.applyStatusBarStyle(activity.getWindow());
                        View statusBarView = activity.statusBarView;
                        if (statusBarView != null) {
                            statusBarView.postInvalidate();
                        }
                    } else {
                        // The current status bar color is saved before the STATUSBAR color is
                        // applied, so that case 0 can later restore it.
                        activity.statusBarColor = activity.getWindow().getStatusBarColor();
                        Window window = activity.getWindow();
                        window.setStatusBarColor((Integer) activity.barColors.get(BarType.STATUSBAR));
                    }
                } else if (kind == 2) {
                    ((GeoMath) DialogBuilderFactory.of(activity).geoMath).clear(1);
                }
            }
        }
        // getSide names one edge to leave out: 3 is left, 4 is top, 1 is right and 2 is bottom.
        // Any other value pads all four. For example, with side 2 and a bottom inset of 48, the
        // bottom padding keeps its current value.
        int side = insetsHost.getSide();
        int left = side != 3 ? insets.getSystemWindowInsetLeft() : 0;
        int top = side != 4 ? insets.getSystemWindowInsetTop() : 0;
        int right = side != 1 ? insets.getSystemWindowInsetRight() : 0;
        int bottom = side != 2 ? insets.getSystemWindowInsetBottom() : 0;
        view.setPadding(Math.max(view.getPaddingLeft(), left), Math.max(view.getPaddingTop(), top),
                Math.max(view.getPaddingRight(), right), Math.max(view.getPaddingBottom(), bottom));
        // The same insets are returned unchanged.
        return insets;
    }
}
