package dalvorix;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button of a form; checking it unchecks the others of its group.
 */
public class SelectionItem extends AmountField implements RadioItem {
    public final RadioButton button;
    /** The key, stored as the chosen value of the group. */
    public final String value;
    public SelectionGroup group;
    /** Told after the group is updated. */
    public CompoundButton.OnCheckedChangeListener listener;
    /** A listener set under this name is told as well. */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SelectionItem(Context context, String key, String label) {
        super(key);
        this.value = key;
        this.button = ContextUnwrapper.unwrap(context) instanceof AndroidContext
                ? new AppCompatRadioButton(context) : new RadioButton(context);
        this.button.setText(label);
        this.button.setOnCheckedChangeListener(new CheckedChangeHandler(7, this));
        initView();
    }

    @Override
    public View getView() {
        return this.button;
    }

    @Override
    public boolean isChecked() {
        return this.button.isChecked();
    }

    @Override
    public ViewHolder setChecked(boolean checked) {
        this.button.setChecked(checked);
        return this;
    }

    @Override
    public String getValue() {
        return isChecked() ? "1" : "0";
    }

    @Override
    public NumericField setValue(String v) {
        setChecked(!"0".equals(v) && !"".equals(v) && v != null);
        return this;
    }
}
