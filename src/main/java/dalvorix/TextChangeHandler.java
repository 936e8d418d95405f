/*
 * A TextWatcher that treats target as a GeocodingPanel and, after each edit, clears that panel's
 * stored address, its result list and the shown result text.
 */
package dalvorix;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Kind 1: when the address to geocode changes, the earlier result no longer applies.
 */
public final class TextChangeHandler implements TextWatcher {
    public final int kind;
    public final Object target;

    public TextChangeHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The cast throws ClassCastException if target is not a GeocodingPanel; the other two
        // callbacks are empty, so only a finished edit resets state.
        final GeocodingPanel panel = (GeocodingPanel) target;
        panel.address = null;
        panel.results.clear();
        panel.resultView.setText("");
    }
}
