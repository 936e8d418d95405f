/*
 * Handles a tap on an address suggestion. The row's text is read from the suggestions cursor and
 * matched against the first line of each address in helper.addresses. The first match that has
 * coordinates fills the query, collapses the search view and becomes the activity's entered
 * location. Then the station list is refreshed. Any failed check returns false.
 */
package dalvorix;

import android.database.Cursor;
import android.location.Address;

import androidx.appcompat.widget.SearchView;

import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

/**
 * A chosen address suggestion becomes the place of the station search, and the search runs.
 */
public final class AddressSuggestionListener implements SearchView.OnSuggestionListener {
    public final StationSearchHelper helper;
    public final LocationSearchView searchView;

    public AddressSuggestionListener(final StationSearchHelper helper, final LocationSearchView searchView) {
        this.helper = helper;
        this.searchView = searchView;
    }

    @Override
    public boolean onSuggestionSelect(final int position) {
        // Highlighting a row, for example with a keyboard, is left to the SearchView's default
        // handling.
        return false;
    }

    @Override
    public boolean onSuggestionClick(final int position) {
        final GasStationsLiveDataActivity3 activity = this.helper.getHostActivity();
        // helper.addresses stays null until a geocoding result has arrived, so a tap before that
        // does nothing here.
        if (activity == null || this.helper.addresses == null || this.searchView.getSuggestionsAdapter() == null) {
            return false;
        }
        final Cursor cursor = this.searchView.getSuggestionsAdapter().getCursor();
        // moveToPosition is false when the position is outside the cursor's rows.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return false;
        }
        final String line = cursor.getString(1);
        for (final Object item : this.helper.addresses) {
            final Address address = (Address) item;
            // Addresses without coordinates are skipped. When several addresses share the same
            // first line, the first one with coordinates wins.
            if (address.hasLatitude() && address.hasLongitude() && AddressQueryListener.firstLine(address).equals(line)) {
                // The false flag only sets the text, so no new submit and no new geocoding is
                // triggered.
                this.searchView.setQuery(line, false);
                this.searchView.clearFocus();
                this.helper.animateSearchView(this.searchView, true);
                // LatLngLocation takes the longitude before the latitude.
                activity.enteredLocation = new LatLngLocation(address.getLongitude(), address.getLatitude());
                activity.refreshStations();
                return true;
            }
        }
        // Returns false when no address matches the row's text.
        return false;
    }
}
