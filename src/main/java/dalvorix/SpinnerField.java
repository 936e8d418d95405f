/*
 * Wraps an Android Spinner as a form field whose selection is read back as a value, an id or a
 * position. The widget is a DropdownTextView when the context's activity is an AndroidContext,
 * otherwise a platform Spinner. The items array is kept in the same order as the adapter, so a
 * spinner position indexes it directly, and SpinnerItem entries are unwrapped to their value or
 * id. The SpinnerItem constructor fills the list through setItems with a FuelSpinnerAdapter. The
 * Object constructor uses a ButtonAdapter and a dark-theme popup background.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import at.mivania.android.dalvorix.R;

public final class SpinnerField extends AmountField implements SpinnerField2 {
    public final Context context;
    /**
     * Must match the adapter's order entry for entry, because every selection getter indexes this
     * array with the spinner position.
     */
    public Object[] items;
    public final boolean popupEnabled;
    public final Spinner spinner;

    public SpinnerField(String name, Context context, boolean z, SpinnerItem... items) {
        super(name);
        this.context = context;
        this.popupEnabled = z;
        this.spinner = ScreenUtils.getActivity(context) instanceof AndroidContext ? new DropdownTextView(context, null) : new Spinner(context);
        initView();
        try {
            // A failure to set gravity is swallowed so that construction still finishes and the
            // items get set.
            this.spinner.setGravity(19);
        } catch (Throwable th) { /* ignore gravity apply failure */ }
        // Installs the adapter and selects index 0 when at least one item exists.
        setItems(0, items);
    }

    @Override
    public final FormElement selectValue(String key) {
        // Compares key with the string form of each entry (a SpinnerItem's value), selects the
        // first match and returns; with no match the selection stays unchanged; key must be
        // non-null.
        for (int i = 0; i < this.items.length; i++) {
            Object value = this.items[i];
            if (value instanceof SpinnerItem) {
                value = ((SpinnerItem) value).value;
            }
            if (key.equals(value.toString())) {
                this.spinner.setSelection(i);
                return this;
            }
        }
        return this;
    }

    @Override
    public final FormElement selectIndex(int i) {
        this.spinner.setSelection(i);
        return this;
    }

    @Override
    public final String getText() {
        // With nothing selected, getSelectedValue returns null and toString throws, so the catch
        // returns an empty string.
        try {
            return getSelectedValue().toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final int getAsInt() {
        // The spinner's position is returned as is, so it is -1 when nothing is selected.
        return this.spinner.getSelectedItemPosition();
    }

    @Override
    public final View getView() {
        return this.spinner;
    }

    /**
     * Returns null with no selection; for items {"a", SpinnerItem with value v} and position 1 the
     * result is v.
     */
    public final Object getSelectedValue() {
        Spinner spinner = this.spinner;
        if (spinner.getSelectedItemPosition() == -1) {
            return null;
        }
        Object obj = this.items[spinner.getSelectedItemPosition()];
        return obj instanceof SpinnerItem ? ((SpinnerItem) obj).value : obj;
    }

    /**
     * Returns a SpinnerItem's id, or for a plain entry its position, for example 2 for a string at
     * index 2; with no selection it returns -1.
     */
    public final long getSelectedId() {
        Spinner spinner = this.spinner;
        if (spinner.getSelectedItemPosition() == -1) {
            return -1L;
        }
        Object obj = this.items[spinner.getSelectedItemPosition()];
        return obj instanceof SpinnerItem ? ((SpinnerItem) obj).id : spinner.getSelectedItemPosition();
    }

    /**
     * Computes exactly the same result as getSelectedId.
     */
    public final long getSelectedItemId() {
        Spinner spinner = this.spinner;
        if (spinner.getSelectedItemPosition() == -1) {
            return -1L;
        }
        Object obj = this.items[spinner.getSelectedItemPosition()];
        return obj instanceof SpinnerItem ? ((SpinnerItem) obj).id : spinner.getSelectedItemPosition();
    }

    /**
     * Replaces items and the adapter together so they stay aligned; label is the index to select,
     * and a value outside 0 to length-1 leaves the spinner's own default selection.
     */
    public final void setItems(int label, SpinnerItem... spinnerItems) {
        this.items = spinnerItems;
        FuelSpinnerAdapter spinnerField2 = new FuelSpinnerAdapter(this.context, android.R.layout.simple_spinner_item, spinnerItems);
        // The popupEnabled flag from the constructor is handed to the adapter each time the items
        // are replaced.
        spinnerField2.useSelectedPosition = this.popupEnabled;
        Spinner spinner = this.spinner;
        spinner.setAdapter(spinnerField2);
        // The dropdown layout is chosen by the same AndroidContext test that picked the widget
        // class.
        spinnerField2.setDropDownViewResource(ScreenUtils.getActivity(this.context) instanceof AndroidContext
                ? R.layout.support_simple_spinner_dropdown_item
                : android.R.layout.simple_spinner_dropdown_item);
        if (label >= 0 && label < spinnerItems.length) {
            spinner.setSelection(label);
        }
    }

    public SpinnerField(String name, Context context, Object... items) {
        super(name);
        this.context = context;
        this.popupEnabled = false;
        this.spinner = ScreenUtils.getActivity(context) instanceof AndroidContext ? new DropdownTextView(context, null) : new Spinner(context);
        if (ScreenUtils.isDarkTheme(context)) {
            // On a dark theme the popup gets a fixed solid color background.
            this.spinner.setPopupBackgroundDrawable(new ColorDrawable(-12040120));
        }
        initView();
        try {
            this.spinner.setGravity(19);
        } catch (Throwable th) { /* ignore gravity apply failure */ }
        this.items = items;
        // ButtonAdapter receives this field as well as the items.
        ArrayAdapter buttonAdapter = new ButtonAdapter(this, this.context, items);
        Spinner spinner2 = this.spinner;
        spinner2.setAdapter(buttonAdapter);
        buttonAdapter.setDropDownViewResource(ScreenUtils.getActivity(this.context) instanceof AndroidContext
                ? R.layout.support_simple_spinner_dropdown_item
                : android.R.layout.simple_spinner_dropdown_item);
        // Selecting index 0 is skipped for an empty list, where no position 0 exists.
        if (items.length > 0) {
            spinner2.setSelection(0);
        }
    }
}
