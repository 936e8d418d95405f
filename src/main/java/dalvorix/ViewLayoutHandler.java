package dalvorix;

import android.view.View;

/**
 * Told when a watched view was laid out while visible.
 */
public interface ViewLayoutHandler {

    void onVisibleLayout(View view);
}
