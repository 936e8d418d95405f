/*
 * One shared factory hands out forms and keyed cells: createForm always yields a RowLayoutBuilder,
 * and the cell methods make decimal, toggle and check-box items under the given key.
 */
package dalvorix;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * Creates forms and their cells.
 */
public class FormBuilder {
    public static final FormBuilder INSTANCE = new FormBuilder();

    public static FormBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * The boolean is ignored.
     */
    public FormModel createForm(Context context, boolean unused) {
        return new RowLayoutBuilder(context);
    }

    public FormModel newForm(Context context, boolean unused) {
        return createForm(context, unused);
    }

    /**
     * Both decimal methods make the same five-ems-wide field.
     */
    public DecimalItem createDecimalItem(Context context, String key) {
        return new DecimalItem(key, context, 5);
    }

    public DecimalItem numberField(Context context, String key) {
        return new DecimalItem(key, context, 5);
    }

    /**
     * The label is read from the string resource and no change listener is attached.
     */
    public static ToggleItem createToggle(int resId, Context context, String key) {
        return new ToggleItem(key, context, (CharSequence) context.getString(resId),
                (CompoundButton.OnCheckedChangeListener) null);
    }

    public static CheckBoxItem createCheckBox(int resId, Context context, String key) {
        return new CheckBoxItem(key, context, context.getString(resId), null);
    }
}
