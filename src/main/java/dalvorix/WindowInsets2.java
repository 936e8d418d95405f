package dalvorix;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/**
 * androidx WindowInsetsCompat with the system-window sides by name (start and end follow the
 * left and right insets).
 */
public class WindowInsets2 extends WindowInsetsCompat {
    public static final WindowInsets2 CONSUMED = new WindowInsets2(WindowInsetsCompat.CONSUMED);

    public WindowInsets2(WindowInsetsCompat insets) {
        super(insets);
    }

    public static WindowInsets2 wrap(View view, WindowInsets insets) {
        return new WindowInsets2(WindowInsetsCompat.toWindowInsetsCompat(insets, view));
    }

    public int getBottom() {
        return getSystemWindowInsetBottom();
    }

    public int getStart() {
        return getSystemWindowInsetLeft();
    }

    public int getEnd() {
        return getSystemWindowInsetRight();
    }
}
