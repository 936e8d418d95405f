/*
 * Static wrappers that set a PopupWindow's enter and exit transitions to the given Transition.
 */
package dalvorix;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupTransitionHelper {

    public static void setEnterTransition(PopupWindow popupWindow, Transition enterTransition) {
        popupWindow.setEnterTransition(enterTransition);
    }

    public static void setExitTransition(PopupWindow popupWindow, Transition exitTransition) {
        popupWindow.setExitTransition(exitTransition);
    }
}
