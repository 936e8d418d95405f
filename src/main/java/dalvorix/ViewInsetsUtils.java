package dalvorix;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsUtils {
    public static WindowInsets2 getWindowInsetsCompat(View view) {
        WindowInsets windowInsets = view.getRootWindowInsets();
        if (windowInsets == null) {
            return null;
        }
        WindowInsets2 windowInsetsCompat = WindowInsets2.wrap(null, windowInsets);
        windowInsetsCompat.impl.setRootInsets(windowInsetsCompat);
        windowInsetsCompat.impl.copyRootViewBounds(view.getRootView());
        return windowInsetsCompat;
    }

    public static void setScrollIndicatorsCompat(View view, int indicators, int mask) {
        view.setScrollIndicators(indicators, mask);
    }
}
