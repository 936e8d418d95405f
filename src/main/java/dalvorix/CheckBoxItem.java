/*
 * Wraps a check box as a form field whose text value is "1" or "0". The constructor builds and
 * labels the widget, and the value, checked-state and view methods all read or write that one
 * widget.
 */
package dalvorix;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box of a form.
 */
public class CheckBoxItem extends AmountField implements ViewHolder {
    public final CheckBox checkBox;

    public CheckBoxItem(String key, Context context, String label,
                        CompoundButton.OnCheckedChangeListener listener) {
        super(key);
        // The AppCompat widget is used when the context, after unwrapping to the activity behind
        // any wrappers, is an AndroidContext; otherwise the platform CheckBox is used.
        this.checkBox = ContextUnwrapper.unwrap(context) instanceof AndroidContext
                ? new AppCompatCheckBox(context) : new CheckBox(context);
        this.checkBox.setText(label);
        if (listener != null) {
            this.checkBox.setOnCheckedChangeListener(listener);
        }
        // Called after checkBox is assigned and the listener attached; getView returns null before
        // that.
        initView();
    }

    @Override
    public View getView() {
        return this.checkBox;
    }

    @Override
    public boolean isChecked() {
        return this.checkBox.isChecked();
    }

    @Override
    public ViewHolder setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
        return this;
    }

    @Override
    public String getValue() {
        return isChecked() ? "1" : "0";
    }

    @Override
    public NumericField setValue(String v) {
        // Only null, "" and "0" uncheck. Any other text, such as "1" or "yes", checks.
        setChecked(!"0".equals(v) && !"".equals(v) && v != null);
        return this;
    }
}
