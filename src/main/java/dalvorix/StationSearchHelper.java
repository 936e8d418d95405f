/*
 * Drives an address search view for an activity that is reached only through a weak reference.
 * updateAddressSuggestions turns addresses into a one-column in-memory cursor of distinct first
 * lines and installs it as the suggestions adapter. getOverlayColor chooses a color from the
 * activity's dark mode, and animateSearchView slides the view off-screen or hides it at once. Each
 * method first fetches the activity and skips its UI work, or falls back, when the activity is
 * gone.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.view.LayoutInflater;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class StationSearchHelper {
    /**
     * Half-transparent overlay colors (alpha 128): white and black.
     */
    public static final int SCRIM_LIGHT = Color.argb(128, 255, 255, 255);
    public static final int SCRIM_DARK = Color.argb(128, 0, 0, 0);
    public List addresses;
    public final WeakReference activityRef;
    public final TaskQueue requestQueue;
    public WeakReference suggestionsView;

    public StationSearchHelper(GasStationsLiveDataActivity3 activity) {
        this.addresses = null;
        this.requestQueue = new TaskQueue(17);
        this.suggestionsView = null;
        this.activityRef = new WeakReference(activity);
    }

    public static void updateAddressSuggestions(StationSearchHelper helper, List list, LocationSearchView searchView) {
        // The list is stored before the activity check, so it is kept even when no suggestions are
        // shown.
        helper.addresses = list;
        Context context = helper.getHostActivity();
        if (context != null) {
            InMemoryCursor cursor = new InMemoryCursor(1);
            // The set drops repeated lines and keeps first-seen order, so the lines "A", "A", "B"
            // give two rows, "A" and "B". Addresses with no non-empty line add nothing.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (Object entry : helper.addresses) {
                Address address = (Address) entry;
                int maxAddressLineIndex = address.getMaxAddressLineIndex();
                String str = "";
                int lineIndex = 0;
                // Use the first non-empty address line.
                while (true) {
                    // The bound is inclusive. A maximum index of -1 means the address has no
                    // lines, so str stays empty.
                    if (lineIndex <= maxAddressLineIndex) {
                        String addressLine = address.getAddressLine(lineIndex);
                        if (addressLine != null && !addressLine.isEmpty()) {
                            str = addressLine;
                            break;
                        }
                        lineIndex++;
                    } else {
                        break;
                    }
                }
                if (!str.isEmpty()) {
                    linkedHashSet.add(str);
                }
            }
            Iterator it = linkedHashSet.iterator();
            while (it.hasNext()) {
                Object[] objArr = {(String) it.next()};
                long andIncrement = cursor.nextId.getAndIncrement();
                int columnCount = cursor.columnCount;
                // The first column holds the generated row id.
                Object[] row = new Object[(columnCount + 1)];
                row[0] = Long.valueOf(andIncrement);
                // Each row holds columnCount + 1 cells. The id goes in cell 0 and at most one
                // value is copied after it.
                System.arraycopy(objArr, 0, row, 1, Math.min(columnCount, 1));
                cursor.addRow(row);
            }
            // Only column 1, the text column, is bound to the list item view. The id column is not
            // shown.
            String[] columnNames = {cursor.getColumnName(1)};
            int[] viewIds = {R.id.sv_list_item};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(context, R.layout.sv_list_item_view, cursor, columnNames, viewIds, 0);
            CursorAdapter suggestionsAdapter = searchView.getSuggestionsAdapter();
            // The old adapter is read before being replaced, so that its cursor can be released
            // with changeCursor(null) once the new adapter is in place.
            searchView.setSuggestionsAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (suggestionsAdapter != null) {
                suggestionsAdapter.changeCursor(null);
            }
        }
    }

    public final GasStationsLiveDataActivity3 getHostActivity() {
        try {
            // A cleared reference, a failed cast or any other exception all give null. Callers
            // treat each of these as "no activity".
            return (GasStationsLiveDataActivity3) ((ThemedActivity) this.activityRef.get());
        } catch (Exception unused) {
            return null;
        }
    }

    public final int getOverlayColor() {
        boolean darkMode;
        try {
            darkMode = ContextUnwrapper.isDarkMode((GasStationsLiveDataActivity3) (ThemedActivity) this.activityRef.get());
        } catch (Exception unused) {
            try {
                // Fallback after the first check threw: not dark mode gives SCRIM_DARK, while dark
                // mode or a second failure gives SCRIM_LIGHT. The normal path below returns one of
                // two fixed color ints instead.
                if (!ContextUnwrapper.isDarkMode(getHostActivity())) {
                    return SCRIM_DARK;
                }
            } catch (Exception unused2) {
            }
            return SCRIM_LIGHT;
        }
        return darkMode ? -1 : -16777216;
    }

    public final void animateSearchView(LocationSearchView searchView, boolean z) {
        Context host = getHostActivity();
        if (host != null) {
            if (z) {
                // The view slides only from its resting offset of 0. It moves right by the screen
                // width over 500 ms, and a TaskCallback is posted after the same delay. If the
                // view is already moved, nothing happens.
                if (searchView.getTranslationX() == 0.0f) {
                    searchView.animate().translationX((float) host.getResources().getDisplayMetrics().widthPixels).setDuration(500);
                    searchView.postDelayed(new TaskCallback(25, searchView), 500);
                    return;
                }
                return;
            }
            // Without animation, the view is moved off-screen at once, collapsed to its icon and
            // given visibility 4.
            searchView.setTranslationX((float) host.getResources().getDisplayMetrics().widthPixels);
            searchView.setIconified(true);
            searchView.setVisibility(4);
        }
    }
}
