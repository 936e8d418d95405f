package dalvorix;

import android.widget.Spinner;

/**
 * The unit system choice of the units page; choosing one sets the other unit fields to match
 * (see UnitSelectionListener).
 */
public final class RepeatJob2 extends SpinnerHolder {
    public RepeatJob2(final String key, final Spinner spinner) {
        super(key, spinner);
    }
}
