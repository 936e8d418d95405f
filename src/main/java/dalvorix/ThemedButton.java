/*
 * Button built on AppCompatButton, with one constructor taking a context and the XML attributes
 * that layout inflation passes.
 */
package dalvorix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button in the app's theme.
 */
public class ThemedButton extends AppCompatButton {
    public ThemedButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
