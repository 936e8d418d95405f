/*
 * Text field built on AppCompatEditText, whose constructors fall back to the theme's default
 * edit-text style.
 */
package dalvorix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field in the app's theme.
 */
public class ThemedEditText extends AppCompatEditText {
    public ThemedEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A defStyleAttr of 0, which the two-argument constructor passes, is replaced by AppCompat's
     * editTextStyle attribute, so the field gets the theme's text-field style.
     */
    public ThemedEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr == 0 ? androidx.appcompat.R.attr.editTextStyle : defStyleAttr);
    }
}
