/*
 * A popup host whose list is a HoverListView that reports hovers back to this window. Both menu
 * callbacks are forwarded to an optional Module delegate, and nothing happens while the delegate
 * is null. A Method for PopupWindow.setTouchModal is looked up by reflection once, at class load.
 */
package dalvorix;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends PopupHost implements MenuCallback {

    public static final Method SET_TOUCH_MODAL_METHOD;

    static {
        Method setTouchModalMethod = null;
        try {
            // The lookup is only tried on SDK 28 and below. On newer versions, or if the method is
            // absent, the field stays null.
            if (Build.VERSION.SDK_INT <= 28) {
                setTouchModalMethod =
                        PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            }
        } catch (NoSuchMethodException e) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
        SET_TOUCH_MODAL_METHOD = setTouchModalMethod;
    }

    public Module delegate;

    public MenuPopupWindow(Context context, AttributeSet attrs, int popupStyleAttr, int popupStyleRes) {
        super(context, attrs, popupStyleAttr, popupStyleRes);
    }

    @Override
    public final ScrollableListView createPopup(Context context, boolean hoverEnabled) {
        HoverListView popup = new HoverListView(context, hoverEnabled);
        // Registers this window for hover callbacks from the list it creates.
        popup.setHoverListener(this);
        return popup;
    }

    @Override
    public final void onMenuChanged(ActionMenuPresenter menu, ActionProviderBinding menuItem) {
        Module module = this.delegate;
        if (module != null) {
            module.onMenuChanged(menu, menuItem);
        }
    }

    @Override
    public final void onMenuItemSelected(ActionMenuPresenter menu, MenuItem menuItem) {
        Module module = this.delegate;
        if (module != null) {
            module.onMenuItemSelected(menu, menuItem);
        }
    }
}
