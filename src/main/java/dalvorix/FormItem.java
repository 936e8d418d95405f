package dalvorix;

import android.view.View;
import android.widget.TextView;

/**
 * Base of every form cell: a view with an optional key.
 */
public abstract class FormItem extends KeyedLayoutView implements ViewItem {

    public FormItem(String key) {
        super(key);
    }

    /** Called by subclasses once their view exists. */
    public final void initView() {
        applyLayoutParams();
    }

    /** Only cells with a key take input and are registered by the form. */
    public boolean hasInput() {
        return hasKey();
    }

    @Override
    public boolean isSelectable() {
        return hasInput();
    }

    public String getText() {
        View v = getView();
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** Shows a text (in a text view); returns the cell. */
    public Object setText(String text) {
        View v = getView();
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
        return this;
    }

    public final String getStringValue() {
        return getText();
    }

    public FormItem setColumns(int ems) {
        View v = getView();
        if (v instanceof TextView) {
            ((TextView) v).setEms(ems);
        }
        return this;
    }
}
