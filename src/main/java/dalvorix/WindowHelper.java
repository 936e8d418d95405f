package dalvorix;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window settings of a screen: title, full screen, requested orientation and display cutout.
 */
public final class WindowHelper {
    public final Activity activity;

    public WindowHelper(final Activity activity) {
        this.activity = activity;
    }

    /** Sets the requested orientation (ActivityInfo.SCREEN_ORIENTATION_*; 1 = portrait). */
    public void setOrientation(final int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Makes the window full screen when asked. The title itself is hidden by the caller, with
     * the no-title window feature before the content is set.
     */
    public static void configureWindow(final Activity activity, final boolean noTitle, final boolean fullscreen) {
        if (fullscreen)
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** With edge-to-edge (nonzero), the window may draw into the display cutout on short edges. */
    public static void setEdgeToEdge(final WindowManager.LayoutParams attrs, final int edgeToEdge) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            attrs.layoutInDisplayCutoutMode = edgeToEdge != 0
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }
}
