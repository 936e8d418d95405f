/*
 * A single-line AmountField whose view is an auto-complete input. The optional suggestions array
 * feeds a one-line dropdown, and a fuel type given to setFuelType becomes the field's text.
 */
package dalvorix;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * A text field that suggests the values stored before.
 */
public class SuggestField extends AmountField implements FuelTypeCallback {
    public final AutoCompleteTextView input;

    public SuggestField(String key, Context context, String[] suggestions) {
        super(key);
        this.input = ContextUnwrapper.unwrap(context) instanceof AndroidContext
                ? new AppCompatAutoCompleteTextView(context) : new AutoCompleteTextView(context);
        this.input.setSingleLine();
        // With threshold 1 the dropdown opens after one typed character; when suggestions is null
        // no adapter is set, so nothing is offered.
        this.input.setThreshold(1);
        if (suggestions != null) {
            this.input.setAdapter(new ArrayAdapter<String>(context,
                    android.R.layout.simple_dropdown_item_1line, suggestions));
        }
        initView();
    }

    @Override
    public View getView() {
        return this.input;
    }

    @Override
    public void setFuelType(String fuel) {
        setText(fuel);
    }
}
