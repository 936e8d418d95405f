package dalvorix;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * Stand-in for appcompat's ListPopupWindow internals (its list view and adapter as fields); the
 * app creates none.
 */
public class DropdownPopup extends ListPopupWindow {
    public AdapterView listView;
    public ListAdapter adapter;

    public DropdownPopup(android.content.Context context) {
        super(context);
    }
}
