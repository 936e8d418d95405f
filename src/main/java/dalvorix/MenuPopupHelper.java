/*
 * Builds, caches and shows the popup for an ActionMenuPresenter anchored to a view. getPopup
 * creates a CascadingMenuPopup when the screen's smallest real dimension reaches a resource
 * threshold and a StandardMenuPopup otherwise. It then copies the current gravity, anchor,
 * callback and icon setting into the popup. These settings are read only at creation, so later
 * changes do not reach the cached popup until dismiss clears it.
 */
package dalvorix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import at.mivania.android.dalvorix.R;

public class MenuPopupHelper {
    public final ActionMenuPresenter menu;
    /**
     * Called from dismiss after the cached popup is dropped.
     */
    public PopupWindow.OnDismissListener dismissListener;
    public int gravity;
    public final PopupDismissListener internalDismissListener;
    public boolean forceShowIcon;
    public final Context context;
    public MenuPopup popup;
    public View anchorView;
    public final int popupStyleAttr;
    public final boolean overflowOnly;
    public MenuView presenterCallback;

    public MenuPopupHelper(Context context, ActionMenuPresenter menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        // Default gravity, used for the right-alignment check in show and copied into each new
        // popup.
        this.gravity = 8388611;
        this.internalDismissListener = new PopupDismissListener(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final MenuPopup getPopup() {
        MenuPopup newPopup;
        if (this.popup == null) {
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            Point point = new Point();
            // getRealSize reports the full display in pixels; for 1080 x 2340 the smaller side,
            // 1080, is compared with the threshold.
            defaultDisplay.getRealSize(point);
            // Wide enough screens get cascading submenus.
            if (Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                View view = this.anchorView;
                int styleAttr = this.popupStyleAttr;
                boolean overflow = this.overflowOnly;
                newPopup = new CascadingMenuPopup(this.context, view, styleAttr, overflow);
            } else {
                newPopup = new StandardMenuPopup(this.context, this.menu, this.anchorView, this.popupStyleAttr, this.overflowOnly);
            }
            newPopup.addMenu(this.menu);
            newPopup.setOnDismissListener(this.internalDismissListener);
            newPopup.setAnchorView(this.anchorView);
            newPopup.setCallback(this.presenterCallback);
            newPopup.setForceShowIcon(this.forceShowIcon);
            newPopup.setGravity(this.gravity);
            this.popup = newPopup;
        }
        return this.popup;
    }

    /**
     * False when no popup has been built yet.
     */
    public final boolean isShowing() {
        MenuPopup current = this.popup;
        return current != null && current.isShowing();
    }

    public void dismiss() {
        // Clearing the cache makes the next getPopup build a fresh popup with the current
        // settings.
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void show(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup popup2 = getPopup();
        popup2.setShowTitle(showTitle);
        // Without offsets the popup keeps its own placement and epicenter.
        if (useOffsets) {
            int gravity = this.gravity;
            View view = this.anchorView;
            int layoutDirection = view.getLayoutDirection();
            // Right-aligned popups are offset from the anchor's right edge.
            if ((Gravity.getAbsoluteGravity(gravity, layoutDirection) & 7) == 5) {
                // Example: x = 300 with a 120-pixel-wide anchor gives an offset of 180.
                x -= this.anchorView.getWidth();
            }
            popup2.setHorizontalOffset(x);
            popup2.setVerticalOffset(y);
            Resources resources = this.context.getResources();
            // Half of 48 density-independent pixels: at density 2.625 that is 126 / 2 = 63, giving
            // a 126-pixel square epicenter centered on (x, y).
            int halfSize = (int) ((48.0f * resources.getDisplayMetrics().density) / 2.0f);
            popup2.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popup2.show();
    }
}
