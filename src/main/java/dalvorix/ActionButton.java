package dalvorix;

import android.content.Context;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The floating button of the stations screen (material FloatingActionButton).
 */
public class ActionButton extends FloatingActionButton {
    public ActionButton(final Context context) {
        super(context);
    }
}
