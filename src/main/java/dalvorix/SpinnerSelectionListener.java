/*
 * Handles spinner selections according to an int mode chosen at construction. In mode 0 the target
 * is a PopupHost, and a real selection unhides the selection in its list. In any other mode the
 * selected position goes to the target as a SelectionHandler. When nothing is selected, no action
 * is taken.
 */
package dalvorix;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object target;

    public SpinnerSelectionListener(int n, Object obj) {
        this.mode = n;
        this.target = obj;
    }

    private void ignoreSelection(AdapterView adapterView) {
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        int mode = this.mode;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int n, long l) {
        // Every nonzero mode returns inside default, and case 0 falls out of the switch to the
        // popup handling below.
        switch (this.mode) {
            default: {
                ((SelectionHandler)this.target).onSelected(n);
                return;
            }
            case 0: 
        }
        // -1 is AdapterView.INVALID_POSITION, so only a real position shows the selection again,
        // and a popup whose list is null is skipped.
        if (n != -1) {
            ScrollableListView scrollableListView = ((PopupHost)this.target).list;
            if (scrollableListView != null) {
                scrollableListView.setListSelectionHidden(false);
            }
        }
    }

    private void onSelectionCleared(AdapterView spinner) {
    }
}
