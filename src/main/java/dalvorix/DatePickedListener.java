package dalvorix;

import android.app.Activity;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/**
 * Prints the entries of the period picked in the print dialog of a list screen.
 */
public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    public final Activity activity;

    public DatePickedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick(Pair<Long, Long> selection) {
        new DateRangeListener(new DeleteListener(this.activity), this.activity)
                .onDateRange(new Pair2(selection.first, selection.second));
    }
}
