/*
 * Hosts a date and optional time picker dialog whose bounds, mode and current selection survive
 * recreation. onCreateDialog reads its settings from the saved state when that is non-empty and
 * from the fragment arguments otherwise, then builds a DateTimeController around the chosen time
 * and hands it the optional limits. onSaveInstanceState writes the same keys back, plus the time
 * currently in the pickers and which view is showing. When the user confirms, onCalendarSet passes
 * the result on to the subclass's applyCalendar together with the restored tag.
 */
package dalvorix;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class AbstractDateTimeDialogFragment extends AppDialogFragment implements DateTimeListener {

	/**
	 * Set in onCreateDialog; while it is null, onSaveInstanceState saves no time and no shown
	 * view.
	 */
	public DateTimeController controller = null;
	/**
	 * Null means no bound. Only a non-null value is saved, and on restore the containsKey check
	 * keeps an absent key null instead of taking the getLong fallback.
	 */
	public Long minDate = null;
	public Long maxDate = null;
	public boolean withTime = true;
	public boolean withSeconds = false;
	public String tag = null;

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		if (tag != null) outState.putString("tag", tag);
		outState.putBoolean("withTime", withTime);
		outState.putBoolean("withSeconds", withSeconds);
		if (minDate != null) outState.putLong("minDate", minDate);
		if (maxDate != null) outState.putLong("maxDate", maxDate);
		if (controller != null) {
			final DateTimeDialog picker = controller.picker;
			// Pulls the widget values into selectedDate first, so the saved time reflects what the
			// pickers currently hold.
			picker.readPickers();
			// Milliseconds are cleared so the restored time carries only what the pickers can
			// show.
			picker.selectedDate.set(Calendar.MILLISECOND, 0);
			// Without a seconds picker the seconds are dropped.
			if (picker.wheelTimePicker == null) {
				picker.selectedDate.set(Calendar.SECOND, 0);
			}
			outState.putLong("time", picker.selectedDate.getTimeInMillis());
			final DateTimeDialog currentPicker = controller.picker;
			final View currentView = currentPicker.shownView;
			// The view on screen is matched by identity against the three known views; any other
			// view saves no key.
			String shown = null;
			if (currentView == currentPicker.datePicker) {
				shown = "date";
			} else if (currentView == currentPicker.timePicker) {
				shown = "time";
			} else if (currentView == currentPicker.legacyLayout) {
				shown = "legacy";
			}
			if (shown != null && !shown.isEmpty()) outState.putString("shown", shown);
		}
	}

	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState) {
		// A non-empty saved state takes priority over the arguments because it holds the later
		// selection; requireArguments throws IllegalStateException when there are no arguments and
		// nothing was saved.
		final Bundle args = savedInstanceState == null || savedInstanceState.isEmpty() ? requireArguments() : savedInstanceState;
		withTime = args.getBoolean("withTime", true);
		withSeconds = args.getBoolean("withSeconds", false);
		tag = args.getString("tag", null);
		minDate = args.containsKey("minDate") ? Long.valueOf(args.getLong("minDate", Long.MIN_VALUE)) : null;
		maxDate = args.containsKey("maxDate") ? Long.valueOf(args.getLong("maxDate", Long.MAX_VALUE)) : null;
		final long defaultTime = new GregorianCalendar().getTimeInMillis();
		// With no saved or passed time, the dialog opens at the current moment.
		final long selectedTime = args.getLong("time", defaultTime);
		controller = new DateTimeController(2);
		final Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(selectedTime);
		controller.setCalendar(calendar);
		if (minDate != null) {
			final long value = minDate;
			controller.minDate = value;
			final DateTimeDialog picker = controller.picker;
			// The limit is also posted to the picker's container so it is applied later on the UI
			// thread, with 0 marking the lower bound and 1 the upper.
			if (picker != null) {
				picker.container.post(new DateLimitTask(controller, value, 0));
			}
		}
		if (maxDate != null) {
			final long value = maxDate;
			controller.maxDate = value;
			final DateTimeDialog picker = controller.picker;
			if (picker != null) {
				picker.container.post(new DateLimitTask(controller, value, 1));
			}
		}
		return controller.createDialog(getContext(), withTime, withSeconds, this, savedInstanceState);
	}

	@Override
	public final boolean onCalendarSet(final Calendar calendar) {
		// The activity must implement AndroidContext or the cast throws ClassCastException;
		// applyCalendar's result is returned unchanged.
		return applyCalendar((AndroidContext) getActivity(), calendar, tag);
	}

	/**
	 * Implemented by subclasses to consume the confirmed calendar; tag is the value restored in
	 * onCreateDialog and may be null.
	 */
	public abstract boolean applyCalendar(AndroidContext context, Calendar calendar, String tag);
}
