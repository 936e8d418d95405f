package dalvorix;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/** Text styling shared by the list rows. */
public final class ViewStyles {
    private ViewStyles() {
    }

    /** Lets the text shrink to fit its row, between minSp and maxSp in steps of 1 sp. */
    public static void styleText(final TextView textView, final int minSp, final int maxSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
