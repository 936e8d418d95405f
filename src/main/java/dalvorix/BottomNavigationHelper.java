package dalvorix;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Hands the window insets of a bottom bar to a listener.
 */
public final class BottomNavigationHelper {
    private BottomNavigationHelper() {
    }

    /**
     * The listener decides what the bar does with the insets and returns what is left of them.
     */
    public static void attach(View view, final ResultSupplier listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return listener.onApplyWindowInsets(v, new WindowInsets2(insets));
            }
        });
    }
}
