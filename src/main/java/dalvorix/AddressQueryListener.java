/*
 * Looks up a submitted address text with Android's Geocoder and turns the matches into search
 * suggestions. Submitting starts a background job on the app's shared executor that asks for up to
 * 8 matches. The results are passed back on the UI thread to
 * StationSearchHelper.updateAddressSuggestions, together with this listener's helper and search
 * view. A failure shows an error toast instead. AddressSuggestionListener later uses firstLine to
 * match a tapped suggestion row to its Address.
 */
package dalvorix;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import at.mivania.android.dalvorix.R;

import java.util.List;
import java.util.Locale;

/**
 * The address search of the stations screen: a submitted query is looked up with Android's
 * geocoder off the main thread, and the addresses found are offered as suggestions.
 */
public final class AddressQueryListener implements SearchView.OnQueryTextListener {
    public final StationSearchHelper helper;
    public final LocationSearchView searchView;

    public AddressQueryListener(final StationSearchHelper helper, final LocationSearchView searchView) {
        this.helper = helper;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        final Activity activity = this.helper.getHostActivity();
        // Returning false hands blank input, or a screen that is gone, back to the SearchView's
        // default handling.
        if (activity == null || query == null || query.trim().isEmpty()) {
            return false;
        }
        AppContext.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // getFromLocationName blocks on a lookup, which is why it runs off the main
                    // thread. The query is trimmed here as it was for the emptiness check.
                    final List addresses = new Geocoder(activity, Locale.getDefault()).getFromLocationName(query.trim(), 8);
                    // A null result posts nothing, so this submit does not change the suggestions.
                    if (addresses != null) {
                        // View changes must happen on the UI thread, so the update is posted
                        // there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StationSearchHelper.updateAddressSuggestions(AddressQueryListener.this.helper, addresses,
                                        AddressQueryListener.this.searchView);
                            }
                        });
                    }
                } catch (Exception e) {
                    System.out.println("***** geocoder: " + e);
                    // The toast is also posted to the UI thread, because it cannot be shown from a
                    // pool thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.errorGeocoding, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // True tells the SearchView that this listener handled the submit.
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String text) {
        // Typing alone starts no lookup; suggestions appear only after a submit.
        return false;
    }

    /**
     * The first non-empty address line, as the suggestions show it.
     */
    public static String firstLine(final Address address) {
        // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and "" is
        // returned. With the lines null, "" and "Main St 1", it returns "Main St 1".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            final String line = address.getAddressLine(i);
            if (line != null && !line.isEmpty()) {
                return line;
            }
        }
        return "";
    }
}
