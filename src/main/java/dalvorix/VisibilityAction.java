package dalvorix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class VisibilityAction extends TransitionCallback {

    public final int kind;
    public final Object target;

    public VisibilityAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onStart() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((PanelHolder) obj).panel.modeView.setVisibility(0);
                return;
            case 1:
                PopupPanel popupPanel = (PopupPanel) obj;
                popupPanel.modeView.setVisibility(0);
                if (popupPanel.modeView.getParent() instanceof View) {
                    View view = (View) popupPanel.modeView.getParent();
                    WeakHashMap weakHashMap = ViewSupport.registry;
                    ViewRefresher.refresh(view);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onEnd() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PopupPanel popupPanel = ((PanelHolder) obj).panel;
                popupPanel.modeView.setAlpha(1.0f);
                popupPanel.fadeAnimation.setListener(null);
                popupPanel.fadeAnimation = null;
                return;
            case 1:
                PopupPanel popupPanel2 = (PopupPanel) obj;
                popupPanel2.modeView.setAlpha(1.0f);
                popupPanel2.fadeAnimation.setListener(null);
                popupPanel2.fadeAnimation = null;
                return;
            default:
                PopupPanel popupPanel3 = (PopupPanel) ((DispatchHolder) obj).second;
                popupPanel3.modeView.setVisibility(8);
                PopupWindow popupWindow = popupPanel3.modePopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (popupPanel3.modeView.getParent() instanceof View) {
                    View view = (View) popupPanel3.modeView.getParent();
                    WeakHashMap weakHashMap = ViewSupport.registry;
                    ViewRefresher.refresh(view);
                }
                popupPanel3.modeView.reset();
                popupPanel3.fadeAnimation.setListener(null);
                popupPanel3.fadeAnimation = null;
                ViewGroup viewGroup = popupPanel3.rootGroup;
                WeakHashMap weakHashMap2 = ViewSupport.registry;
                ViewRefresher.refresh(viewGroup);
                return;
        }
    }
}
