/*
 * Receives a view, its insets and initial padding, and returns the resulting insets.
 */
package dalvorix;

import android.view.View;

public interface WindowInsetsListener {
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 insets, InitialPadding padding);
}
