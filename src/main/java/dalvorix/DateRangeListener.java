/*
 * Turns a picked date range into local-midnight bounds and starts an export task for them.
 */
package dalvorix;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

public final class DateRangeListener implements DateSelectionListener {

	public final ExportTaskFactory service;
	public final Context context;

	public DateRangeListener(ExportTaskFactory service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void onDateRange(Pair2 dateRange) {
		Object dateFrom = dateRange.first;
		Object dateTo = dateRange.second;
		// Both ends must be present; if either is null, no export runs.
		if (dateFrom != null && dateTo != null) {
			// Year, month and day are read in UTC and then set on a local calendar at 00:00, so
			// the lower bound is local midnight of that UTC calendar date.
			Calendar calF = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			calF.setTimeInMillis((Long) dateFrom);

			Calendar calFromLocal = Calendar.getInstance();
			calFromLocal.set(
					calF.get(Calendar.YEAR), calF.get(Calendar.MONTH),
					calF.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			calFromLocal.set(Calendar.MILLISECOND, 0);

			Calendar calUTCTo = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			calUTCTo.setTimeInMillis((Long) dateTo);

			Calendar calToLocal = Calendar.getInstance();
			calToLocal.set(calUTCTo.get(Calendar.YEAR), calUTCTo.get(Calendar.MONTH),
					calUTCTo.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			calToLocal.set(Calendar.MILLISECOND, 0);
			// One day is added, so the upper bound is the start of the day after the last picked
			// day: a range ending 5 March gives local midnight of 6 March.
			calToLocal.add(Calendar.DATE, 1);

			Long from = calFromLocal.getTimeInMillis();
			Long to = calToLocal.getTimeInMillis();
			ExportTask exportRunnable = service.create(context, from, to);

			exportRunnable.execute(null);
		}
	}

}
