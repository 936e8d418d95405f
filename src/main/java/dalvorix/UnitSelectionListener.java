package dalvorix;

import android.view.View;
import android.widget.AdapterView;

/**
 * When the user picks a unit system, the distance, volume and average consumption fields take the
 * same system.
 */
public final class UnitSelectionListener implements AdapterView.OnItemSelectedListener {
    public final UnitsPresenter presenter;
    public final RepeatJob2 units;

    public UnitSelectionListener(final UnitsPresenter presenter, final RepeatJob2 units) {
        this.presenter = presenter;
        this.units = units;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        presenter.selectAll(position);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
