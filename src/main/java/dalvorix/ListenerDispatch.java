/*
 * Acts as one focus-change listener whose behavior is chosen by kind, with target cast to the type
 * that kind expects. Kind 0 re-applies a formatted input's current value, kind 1 hides the soft
 * keyboard once no field in a group has focus, and any other kind updates a double-tap detector's
 * focus state.
 */
package dalvorix;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ListenerDispatch implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    /**
     * The target must match the type its kind expects, or onFocusChange throws ClassCastException.
     */
    public ListenerDispatch(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                FormattedInput dispatch = (FormattedInput) this.target;
                dispatch.setValue(dispatch.getValue());
                break;
            case 1:
                EditText[] inputs = (EditText[]) this.target;
                // If focus has moved to another field in the group, the keyboard stays open.
                for (EditText input : inputs) {
                    if (input.hasFocus()) {
                        return;
                    }
                }
                InputMethodManager imm = view.getContext().getSystemService(InputMethodManager.class);
                // getSystemService may return null, in which case the keyboard is left alone.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            default:
                DoubleTapDetector detector = (DoubleTapDetector) this.target;
                detector.focused = hasFocus;
                detector.refreshState();
                if (!hasFocus) {
                    detector.setActive(false);
                    detector.armed = false;
                }
                break;
        }
    }
}
