package dalvorix;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

/**
 * A dialog builder whose dialog has a toolbar with a back button.
 */
public class ToolbarDialogBuilder extends FormDialog {
    public final Toolbar toolbar;

    public ToolbarDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.toolbar = new Toolbar(context);
    }
}
