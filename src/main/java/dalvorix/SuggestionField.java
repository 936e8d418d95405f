package dalvorix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * A text field offering suggestions in its popup.
 */
public class SuggestionField extends AutoCompleteTextView {
    public PopupHost popup;

    public SuggestionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.popup = new PopupHost(context);
        this.popup.anchor = this;
    }

    /** The text shown for a suggestion. */
    public static CharSequence convertToText(SuggestionField field, Object item) {
        return field.convertSelectionToString(item);
    }
}
