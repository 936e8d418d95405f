package dalvorix;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar of the app's dialogs (the date and time picker's page buttons).
 */
public class DialogToolbar extends Toolbar {
    public DialogToolbar(Context context) {
        super(context);
    }
}
