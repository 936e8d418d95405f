/*
 * Serves both the print question and the export factory. The constructor fixes the ExportTask mode
 * from the type of list screen, and create() builds the task for the first vehicle of that screen.
 * A click either runs the task unbounded or opens a Material date range picker, whose chosen range
 * goes to DatePickedListener.
 */
package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.adblue.AdBlueActionListLiveDataActivity;
import at.mivania.android.dalvorix.gui.charging.ChargingListLiveDataActivity;
import at.mivania.android.dalvorix.gui.oil.OilActionListLiveDataActivity;
import at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivity;
import at.mivania.android.dalvorix.gui.tire.TireActionListLiveDataActivity;

import com.google.android.material.datepicker.MaterialDatePicker;

/**
 * Answer to "print all?" on a list screen: yes prints every entry of the shown vehicle, no asks
 * for a period first (picker tag "MaterialDatePicker").
 */
public class DeleteListener implements DialogInterface.OnClickListener, ExportTaskFactory {
    public final Activity activity;
    /** The ExportTask mode: 0 AdBlue, 1 chargings, 2 expenses, 3 oil, 4 refuelings, 5 tires. */
    public final int mode;

    public DeleteListener(Activity activity) {
        this.activity = activity;
        // Checked in this order; an activity matching none of the listed screens falls back to
        // mode 2.
        this.mode = activity instanceof RefuelingListLiveDataActivity ? 4
                : activity instanceof ChargingListLiveDataActivity ? 1
                : activity instanceof OilActionListLiveDataActivity ? 3
                : activity instanceof TireActionListLiveDataActivity ? 5
                : activity instanceof AdBlueActionListLiveDataActivity ? 0 : 2;
    }

    @Override
    public ExportTask create(Context context, Long from, Long to) {
        ExportTask task = new ExportTask(this.activity, from, to, this.mode);
        // The activity must implement ListDataOwner, or this cast throws; the vehicle is the id at
        // index 0 of its view controller.
        task.vehicleId = ((ListDataOwner) this.activity).getViewController().getIdAt(0);
        return task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one, such as negative or neutral, leads to the range
        // picker.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Null from and to leave the export without a date bound.
            create(this.activity, null, null).execute(null);
            return;
        }
        MaterialDatePicker<Pair<Long, Long>> picker = MaterialDatePicker.Builder.dateRangePicker()
                .setTitleText(R.string.print).build();
        picker.addOnPositiveButtonClickListener(new DatePickedListener(this.activity));
        // The activity must be a FragmentActivity, since the picker is shown through its support
        // fragment manager.
        picker.show(((FragmentActivity) this.activity).getSupportFragmentManager(), "MaterialDatePicker");
    }
}
