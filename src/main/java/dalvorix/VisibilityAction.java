/*
 * Animation callback for popup panels whose behaviour and target type depend on the kind given at
 * construction: kind 0 expects a PanelHolder, kind 1 a PopupPanel, and any other kind a
 * DispatchHolder whose second field holds the PopupPanel. Kinds 0 and 1 reveal the menu view on
 * start and restore it on end; other kinds do nothing on start and hide and tear down on end.
 */
package dalvorix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class VisibilityAction extends TransitionCallback {

    public final int kind;
    public final Object target;

    public VisibilityAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationStart() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 0 only makes the menu visible (0 is View.VISIBLE); kind 1 also asks the parent
            // view to reapply insets.
            case 0:
                ((PanelHolder) obj).panel.menuView.setVisibility(0);
                return;
            case 1:
                PopupPanel popupPanel = (PopupPanel) obj;
                popupPanel.menuView.setVisibility(0);
                if (popupPanel.menuView.getParent() instanceof View) {
                    View view = (View) popupPanel.menuView.getParent();
                    androidx.core.view.ViewCompat.requestApplyInsets(view);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PopupPanel popupPanel = ((PanelHolder) obj).panel;
                // Alpha is reset to 1 and the listener detached before animation is cleared;
                // animation must be non-null on entry or this throws NullPointerException.
                popupPanel.menuView.setAlpha(1.0f);
                popupPanel.animation.setListener2(null);
                popupPanel.animation = null;
                return;
            case 1:
                PopupPanel popupPanel2 = (PopupPanel) obj;
                popupPanel2.menuView.setAlpha(1.0f);
                popupPanel2.animation.setListener2(null);
                popupPanel2.animation = null;
                return;
            default:
                PopupPanel popupPanel3 = (PopupPanel) ((DispatchHolder) obj).second;
                // 8 is View.GONE; a mode popup is dismissed, otherwise the parent reapplies
                // insets, and panelGroup reapplies insets last in either case.
                popupPanel3.menuView.setVisibility(8);
                PopupWindow popupWindow = popupPanel3.modePopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (popupPanel3.menuView.getParent() instanceof View) {
                    View view = (View) popupPanel3.menuView.getParent();
                    androidx.core.view.ViewCompat.requestApplyInsets(view);
                }
                popupPanel3.menuView.reset();
                popupPanel3.animation.setListener2(null);
                popupPanel3.animation = null;
                ViewGroup viewGroup = popupPanel3.panelGroup;
                androidx.core.view.ViewCompat.requestApplyInsets(viewGroup);
                return;
        }
    }
}
