/*
 * An AmountField backed by a single-line EditText, either plain or, when numeric, a decimal field.
 * An optional start text is set after initView, and read returns the trimmed text.
 */
package dalvorix;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A one-line text field.
 */
public class TextField extends AmountField {
    public final EditText editText;

    public TextField(String key, Context context) {
        this(key, context, null, false);
    }

    /** numeric: a decimal number field instead of a text field. */
    public TextField(String key, Context context, String text, boolean numeric) {
        super(key);
        this.editText = ContextUnwrapper.unwrap(context) instanceof AndroidContext
                ? new AppCompatEditText(context) : new EditText(context);
        this.editText.setSingleLine();
        if (numeric) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Typing is limited to the ten digits plus '.' and ',', so both "1.5" and "1,5" can be
            // entered.
            this.editText.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789.,"));
        }
        initView();
        if (text != null) {
            this.editText.setText(text);
        }
    }

    @Override
    public View getView() {
        return this.editText;
    }

    /** The text, read back for a stored record. */
    public String read() {
        // Surrounding blanks are dropped, so " 12 " is stored as "12".
        return getText().trim();
    }

    public TextField setSpan(int ems) {
        this.editText.setEms(ems);
        return this;
    }
}
