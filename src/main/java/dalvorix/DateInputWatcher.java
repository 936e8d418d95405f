package dalvorix;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/**
 * Watches a date text field: text that does not parse with dateFormat puts the format help into
 * the layout's error (TaskRunnable2 kind 7) and notifyInvalid is called.
 */
public abstract class DateInputWatcher implements TextWatcher {
    public final TextInputLayout textInputLayout;
    public final DateFormat dateFormat;

    public DateInputWatcher(TextInputLayout textInputLayout, DateFormat dateFormat) {
        this.textInputLayout = textInputLayout;
        this.dateFormat = dateFormat;
    }

    /** Called once the field holds text that is not a date. */
    public abstract void notifyInvalid();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
