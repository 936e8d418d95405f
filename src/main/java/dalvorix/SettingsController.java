package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.R;

/**
 * The account part of a settings page: its form and context, and the check of a required field.
 */
public class SettingsController {
    public final Context context;
    public final FormModel form;

    public SettingsController(Context context, FormModel form) {
        this.context = context;
        this.form = form;
    }

    /**
     * Throws with "label: ..." when the value is empty.
     */
    public final void checkField(int labelRes, String value) throws Exception {
        if (value == null || value.trim().isEmpty()) {
            throw new Exception(context.getString(labelRes) + ": " + context.getString(R.string.fieldRequired));
        }
    }
}
