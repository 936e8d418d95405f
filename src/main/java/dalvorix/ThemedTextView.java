package dalvorix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that follows the app theme (AppCompatTextView).
 */
public class ThemedTextView extends AppCompatTextView {
    public ThemedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An animation of the view starts: lay the text out again.
     */
    public static void notifyStart(final ThemedTextView view, final int animationType) {
        view.requestLayout();
    }

    /**
     * An animation of the view ends: lay the text out again.
     */
    public static void notifyStop(final ThemedTextView view, final int animationType) {
        view.requestLayout();
    }
}
