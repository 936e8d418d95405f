package dalvorix;

import android.widget.AbsListView;

/**
 * Stand-in for appcompat's spinner popup scroll helper: scrolls its list to a position.
 */
public class ScrollHelper {
    public Object listView;

    public void scrollToPosition(int position) {
        if (listView instanceof AbsListView) {
            ((AbsListView) listView).setSelection(position);
        }
    }
}
