package dalvorix;

import android.content.Context;

/**
 * A text field with a preset text (currency and the like).
 */
public class TextInputField extends TextField {
    public TextInputField(String key, Context context, String text, boolean numeric) {
        super(key, context, text, numeric);
    }
}
