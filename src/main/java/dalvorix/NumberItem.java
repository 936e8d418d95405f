/*
 * A text field that takes only digits: kind 0 allows no sign, and any other kind also allows a
 * minus sign through the signed flag.
 */
package dalvorix;

import android.content.Context;
import android.text.InputType;

/**
 * A whole-number field (kind 0: not negative, otherwise signed).
 */
public final class NumberItem extends TextField {
    public final int kind;

    public NumberItem(final int kind, final Context context, final String key) {
        super(key, context, null, false);
        this.kind = kind;
        editText.setInputType(kind == 0 ? InputType.TYPE_CLASS_NUMBER
            : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }
}
