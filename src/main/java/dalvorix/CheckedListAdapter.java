/*
 * ArrayAdapter for a dialog list that binds each item's text into android.R.id.text1. Each time a
 * row view is built, it marks that row checked in the list view if the owner's checkedItems flags
 * it.
 */
package dalvorix;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckedListAdapter extends ArrayAdapter {

    public final AdapterOwner owner;
    public final AlertController$RecycleListView listView;

    public CheckedListAdapter(AdapterOwner owner, ContextThemeWrapper context, int resource, CharSequence[] objects, AlertController$RecycleListView listView) {
        super(context, resource, android.R.id.text1, objects);
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // A null checkedItems skips the check. Rows are only ever set checked here, never
        // unchecked. When flags are present, the array must be at least as long as the item count,
        // or the index throws.
        if (owner.checkedItems != null && owner.checkedItems[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
