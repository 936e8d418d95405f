/*
 * Routes list item clicks to one of six target types, chosen by the kind code given at
 * construction. One listener class therefore serves a dropdown popup, a file chooser, a suggestion
 * field, a scroll helper, an item select handler and a route selector. The target is cast to the
 * type that matches kind when the click arrives, so a kind and a target that disagree fail with a
 * ClassCastException at that point. Kinds 0 to 4 have their own cases, and every other value goes
 * to the route selector.
 */
package dalvorix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;

public final class ClickDispatcher implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                DropdownPopup dropdownPopup = (DropdownPopup) this.target;
                AdapterView listView = dropdownPopup.listView;
                listView.setSelection(position);
                // The click is forwarded only when the list has its own listener, using the popup
                // adapter's id for that position. The popup is dismissed either way.
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, dropdownPopup.adapter.getItemId(position));
                }
                dropdownPopup.dismiss();
                return;
            case 1:
                FileChooser fileChooser = (FileChooser) this.target;
                // Mode 1 selects a picked file. Mode 2 also requires a directory to be writable
                // before it is kept as the selection. In other modes a picked file's name is only
                // shown in the label.
                int i = fileChooser.mode;
                try {
                    ArrayAdapter arrayAdapter = (ArrayAdapter) fileChooser.list.getAdapter();
                    if (arrayAdapter != null) {
                        File file = (File) arrayAdapter.getItem(position);
                        if (file.isDirectory()) {
                            // A directory is remembered as selected only if it is readable, and
                            // writable as well in mode 2. openDirectory runs whether or not it was
                            // remembered.
                            if (file.canRead() && (i != 2 || file.canWrite())) {
                                fileChooser.selected = file;
                            }
                            fileChooser.openDirectory();
                        } else if (i == 1) {
                            fileChooser.selectFile(file);
                        } else {
                            TextView textView = fileChooser.label;
                            if (textView != null) {
                                textView.setText(file.getName());
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    DialogUtils.showError(fileChooser.context, e);
                    return;
                }
            case 2:
                SuggestionField suggestionField = (SuggestionField) this.target;
                PopupHost popupHost = suggestionField.popup;
                // A negative position means the click did not come from a list row. The text is
                // then taken from the popup's selected item, or is null when the popup is not
                // showing.
                suggestionField.setText(SuggestionField.convertToText(suggestionField,
                        position < 0 ? !popupHost.isShowing() ? null : popupHost.getListView().getSelectedItem() : suggestionField.getAdapter().getItem(position)), false);
                AdapterView.OnItemClickListener onItemClickListener = suggestionField.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // When there is no view or the position is negative, view, position and id are
                    // refreshed from the popup's current selection. They fall back to null, -1 and
                    // Long.MIN_VALUE when the popup is hidden. The listener is given the popup's
                    // list view as the parent.
                    if (view == null || position < 0) {
                        view = !popupHost.isShowing() ? null : popupHost.getListView().getSelectedView();
                        position = !popupHost.isShowing() ? -1 : popupHost.getListView().getSelectedItemPosition();
                        id = !popupHost.isShowing() ? Long.MIN_VALUE : popupHost.getListView().getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(popupHost.getListView(), view, position, id);
                }
                popupHost.dismiss();
                return;
            case 3:
                ScrollHelper scrollHelper = (ScrollHelper) this.target;
                // After scrolling, a ScrollRunnable built with code 14 and this dispatcher is
                // posted to the helper's list view, so it runs on a later pass of that view's
                // message queue.
                scrollHelper.scrollToPosition(position);
                ((View) scrollHelper.listView).post(new ScrollRunnable(14, this));
                return;
            case 4:
                ((ItemSelectHandler) this.target).select(position);
                return;
            default:
                ((RouteSelector) this.target).selectItem(position);
                return;
        }
    }
}
