package dalvorix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The spinner of the forms on AppCompat screens.
 */
public class DropdownTextView extends AppCompatSpinner {
    public DropdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
