/*
 * Base for scroll callbacks. Subclasses must implement onScrolled with the scroll deltas, while
 * state changes are ignored unless overridden.
 */
package dalvorix;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollListener {
    public void onScrollStateChanged(int newState) {
    }

    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
