/*
 * Text watcher that acts only after a change: it passes the edited text to the owning
 * TextInputLayout under that layout's flags, then tracks the edit text's line count so that a drop
 * in lines resets the edit text's minimum height to the layout's G0 value.
 */
package dalvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextLineWatcher implements TextWatcher {
    public final EditText editText;
    /**
     * Line count seen after the previous change, seeded in the constructor so the first edit
     * compares against the starting text.
     */
    public int lastLineCount;
    public final TextInputLayout layout;

    public EditTextLineWatcher(TextInputLayout layout, EditText editText) {
        super();
        this.layout = layout;
        this.editText = editText;
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout layout = this.layout;
        layout.w(!layout.N0, false);
        if (layout.x) {
            layout.p(editable);
        }
        if (layout.F) {
            layout.x(editable);
        }
        int lineCount = editText.getLineCount();
        if (lineCount != lastLineCount) {
            // Only a decrease triggers the reset, for example going from 3 lines to 2, and only
            // when the current minimum differs; growth just records the new count.
            if (lineCount < lastLineCount) {
                int MinimumHeight = editText.getMinimumHeight();
                if (MinimumHeight != layout.G0) {
                    editText.setMinimumHeight(layout.G0);
                }
            }
            this.lastLineCount = lineCount;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
}
