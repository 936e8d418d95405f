/*
 * A text field for decimal numbers, sized to the given width in ems.
 */
package dalvorix;

import android.content.Context;

/**
 * A decimal number field.
 */
public class DecimalItem extends TextField {
    public DecimalItem(String key, Context context, int ems) {
        super(key, context, null, true);
        this.editText.setEms(ems);
    }
}
