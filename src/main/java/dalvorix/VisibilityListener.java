/*
 * Position listener that reports an ad web view's on-screen state to that view; the kind fixed at
 * construction chooses what is reported.
 */
package dalvorix;

import android.graphics.Rect;

import java.util.HashMap;

public final class VisibilityListener implements PositionListener {
    public final int kind;
    public final AdWebView host;

    public VisibilityListener(AdWebView host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onPositionChanged(PositionInfo position) {
        int kind = this.kind;
        AdWebView host = this.host;
        switch (kind) {
            case 0:
                HashMap map = new HashMap();
                // Kind 0 sends onAdVisibilityChanged with isVisible set to "1" or "0".
                map.put("isVisible", true != position.visible ? "0" : "1");
                host.dispatchEvent("onAdVisibilityChanged", map);
                return;
            // Kind 1 and every other kind pass the top-left corner of the bounds to the view's
            // position tracker.
            case 1:
                Rect rect = position.bounds;
                host.getPositionTracker().updatePosition(rect.left, rect.top);
                return;
            default:
                Rect rect2 = position.bounds;
                host.getPositionTracker().updatePosition(rect2.left, rect2.top);
        }
    }
}
