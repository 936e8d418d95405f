package dalvorix;

import android.widget.Spinner;

/**
 * A choice field of a settings page: a spinner under a key.
 */
public class SpinnerHolder {
    public final String key;
    public final Spinner spinner;

    public SpinnerHolder(final String key, final Spinner spinner) {
        this.key = key;
        this.spinner = spinner;
    }
}
