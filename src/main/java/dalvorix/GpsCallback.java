/*
 * Geocodes one address string off the main thread and hands the outcome back to a GeocodingPanel.
 * execute shows a progress dialog that cannot be cancelled. It runs Geocoder on the app executor,
 * asking for at most five matches, then posts back to the UI thread. There the dialog is dismissed
 * and either the error text is shown or showResults runs. showResults stores the matches in the
 * panel and branches on how many there are: none gives a message, one goes straight to
 * showAddress, and more fill the panel's geocoder list.
 */
package dalvorix;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ArrayAdapter;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the coordinates of an address in the background, with a progress message. One result
 * is shown at once; several are offered in the panel's list; none gives a message.
 */
public final class GpsCallback {
    public final GeocodingPanel panel;
    public final Context context;
    public final CharSequence progressText;
    public final String address;

    public GpsCallback(final GeocodingPanel panel, final Context context, final CharSequence progressText,
        final Context uiContext, final String address) {
        this.panel = panel;
        // The field takes uiContext, and the second constructor parameter is not stored, so the
        // dialog, the Geocoder and every message use uiContext.
        this.context = uiContext;
        this.progressText = progressText;
        this.address = address;
    }

    public void execute(final Object unused) {
        final ProgressDialog progress = ProgressDialog.show(context, null, progressText, true, false);
        DalvoRixApp.getInstance().executor.execute(() -> {
            List<Address> found;
            Exception error = null;
            try {
                // A null return is treated like an empty list below.
                found = new Geocoder(context).getFromLocationName(address, 5);
            } catch (final Exception e) {
                found = null;
                error = e;
            }
            // found and error are reassigned above, so they are copied to final locals for the
            // lambda posted below.
            final List<Address> results = found == null ? new ArrayList<>() : found;
            final Exception failure = error;
            UiTasks.post(() -> {
                progress.dismiss();
                if (failure != null) {
                    // Falls back to the errorGeocoding text when the exception carries no message.
                    DialogUtils.showMessage(context, failure.getMessage() != null ? failure.getMessage()
                        : context.getString(R.string.errorGeocoding));
                } else {
                    showResults(results);
                }
            });
        });
    }

    private void showResults(final List<Address> results) {
        // The panel gets the matches of the latest search before the branch, even when there are
        // none.
        panel.results = new ArrayList(results);
        if (results.isEmpty()) {
            DialogUtils.showMessage(context, R.string.noAddressFound);
        } else if (results.size() == 1) {
            panel.showAddress(results.get(0));
        } else {
            final ArrayList<String> lines = new ArrayList<>();
            for (final Address a : results)
                lines.add(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.toString());
            panel.geocoder.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines));
            panel.geocoder.show();
        }
    }
}
