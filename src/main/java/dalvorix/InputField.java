/*
 * Form item wrapping a single-line, signed decimal EditText. Its text is parsed and formatted
 * through AmountField, and the setters return the field so calls can be chained.
 */
package dalvorix;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A number field whose value is read as a double.
 */
public class InputField extends FormItem implements NumericField {
    public final EditText editText;

    public InputField(String key, Context context) {
        super(key);
        // An AppCompat edit text when the unwrapped context is an AndroidContext, otherwise a
        // plain EditText.
        this.editText = ContextUnwrapper.unwrap(context) instanceof AndroidContext
                ? new AppCompatEditText(context) : new EditText(context);
        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Limits typed characters to digits, dot, comma and minus, so either decimal separator can
        // be entered.
        this.editText.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789.,-"));
        this.editText.setSingleLine();
        initView();
    }

    @Override
    public View getView() {
        return this.editText;
    }

    /** Throws NumberFormatException when the field holds no number. */
    public double getValue() {
        return AmountField.parse(getText());
    }

    public double parseValue() {
        return getValue();
    }

    public InputField setValue(double value) {
        // Whole values below 1e15 are written without a fraction: 12.0 becomes "12" while 12.5
        // stays "12.5". Larger values keep the String.valueOf form, e.g. "1.0E15".
        setText(value == Math.rint(value) && Math.abs(value) < 1e15
                ? String.valueOf((long) value) : String.valueOf(value));
        return this;
    }

    public InputField setValue(double value, int decimals) {
        setText(AmountField.format(value, decimals));
        return this;
    }

    @Override
    public NumericField setAmount(double value, int decimals) {
        return setValue(value, decimals);
    }

    @Override
    public NumericField setNumber(double value, int decimals) {
        return setValue(value, decimals);
    }
}
