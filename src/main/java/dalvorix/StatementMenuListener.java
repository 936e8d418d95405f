package dalvorix;

import android.app.Activity;
import android.view.MenuItem;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.statement.MonthlyStatementActivity2;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The monthly statement's actions: kinds 0 (bottom bar) and 1 (options menu) print the statement
 * of the current selection and period; kind 2 opens the date range picker for the period.
 */
public final class StatementMenuListener implements MenuItem.OnMenuItemClickListener {
    public static final String PICKER_TAG = "StatementPeriodPicker";

    public final MonthlyStatementActivity2 activity;
    public final int kind;

    public StatementMenuListener(MonthlyStatementActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0:
            case 1:
                print();
                return true;
            default:
                showPeriodDialog();
                return true;
        }
    }

    public final void print() {
        final ViewController view = activity.statementView;
        if (view == null) {
            return;
        }
        Clock.getInstance().attach(view);
        final StatementPdfTask task = new StatementPdfTask(activity);
        task.filter = EntryCategory.values()[(int) view.getSelectedId(1)];
        task.fromDate = (Calendar) activity.period.first;
        task.toDate = (Calendar) activity.period.second;
        // list 0's id, as the screen's refresh: -1 (all vehicles) never reaches the global vehicle
        task.statementId = view.getSelectedId(0);
        task.execute(null);
    }

    /** Midnight UTC of the local day of the calendar, the picker's day format. */
    private static long toUtcDay(Calendar local) {
        final Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return utc.getTimeInMillis();
    }

    /** Local midnight of the UTC day the picker returns. */
    private static Calendar toLocalDay(long utcDay) {
        final Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcDay);
        final Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return local;
    }

    public final void showPeriodDialog() {
        final Calendar from = (Calendar) activity.period.first;
        final Calendar lastDay = (Calendar) ((Calendar) activity.period.second).clone();
        // the period's end is exclusive, the picker shows the last day included
        lastDay.add(Calendar.DATE, -1);
        final MaterialDatePicker<Pair<Long, Long>> picker = MaterialDatePicker.Builder.dateRangePicker()
                .setTitleText(R.string.period)
                .setSelection(new Pair<>(toUtcDay(from), toUtcDay(lastDay)))
                .build();
        picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>() {
            @Override
            public void onPositiveButtonClick(Pair<Long, Long> selection) {
                // both ends are needed; the end day is included, so the period ends a day later
                if (selection == null || selection.first == null || selection.second == null) {
                    return;
                }
                final Calendar newFrom = toLocalDay(selection.first);
                final Calendar newTo = toLocalDay(selection.second);
                newTo.add(Calendar.DATE, 1);
                activity.period.first = newFrom;
                activity.period.second = newTo;
                activity.refresh();
            }
        });
        final Activity host = activity;
        picker.show(((FragmentActivity) host).getSupportFragmentManager(), PICKER_TAG);
    }
}
