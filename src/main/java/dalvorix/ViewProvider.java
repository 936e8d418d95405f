package dalvorix;

import android.view.View;

/**
 * Something that shows itself in a view.
 */
public interface ViewProvider {
    View getView();
}
