/*
 * Form item backed by a two-state button whose value is exposed as the string 1 or 0. The two
 * constructors differ only in the text parameter type. The CharSequence one falls back to a
 * Switch, the String one to a CheckBox, and both use a SwitchCompat when the unwrapped context is
 * an AndroidContext. getValue, getAsInt and isChecked all read the button's checked state.
 */
package dalvorix;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.SwitchCompat;

public final class ToggleItem extends AmountField
        implements ViewHolder {
    // 1 when built with a Switch fallback, 0 when built with a CheckBox fallback
    public final int kind;
    // CheckBox/Switch field
    public final CompoundButton toggle;

    public ToggleItem(final String key, final Context ctx, final CharSequence text,
                      final CompoundButton.OnCheckedChangeListener checkListener) {
        super(key);
        kind = 1;

        toggle = (ContextUnwrapper.unwrap(ctx) instanceof AndroidContext)
                ? new SwitchCompat(ctx, null)
                : new Switch(ctx);
        initView();
        toggle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        toggle.setText(text);
        if (checkListener != null)
            toggle.setOnCheckedChangeListener(checkListener);
    }

    /**
     * A String argument picks this overload over the CharSequence one because String is the more
     * specific type. Only CharSequence values that are not Strings reach the Switch constructor.
     */
    public ToggleItem(final String key, final Context ctx, final String text,
                      final CompoundButton.OnCheckedChangeListener checkListener) {
        super(key);
        kind = 0;

        toggle = (ContextUnwrapper.unwrap(ctx) instanceof AndroidContext)
                ? new SwitchCompat(ctx, null)
                : new CheckBox(ctx);
        initView();
        toggle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        toggle.setText(text);
        if (checkListener != null)
            toggle.setOnCheckedChangeListener(checkListener);
    }

    @Override
    public View getView() {
        return toggle;
    }

    @Override
    public String getValue() {
        return isChecked() ? "1" : "0";
    }

    /**
     * Any integer other than 0 checks the button, for example 2 or -1. A null or non-numeric value
     * leaves the state unchanged, and this is returned either way.
     */
    @Override
    public NumericField setValue(final String val) {
        try {
            final int v = Integer.parseInt(val);
            toggle.setChecked(v != 0);
        } catch (Exception e) {
            /* ignore */
        }
        return this;
    }

    @Override
    public int getAsInt() {
        // Cannot fail to parse, since getValue yields only 1 or 0.
        return Integer.parseInt(getValue());
    }

    @Override
    public boolean isChecked() {
        return toggle.isChecked();
    }

    @Override
    public ViewHolder setChecked(boolean checked) {
        toggle.setChecked(checked);
        return this;
    }
}
