/*
 * Background work that asks every placed instance of a named AppWidgetProvider to refresh by
 * broadcasting ACTION_APPWIDGET_UPDATE with their ids. It stops its own scheduled work once none
 * are placed. The provider class arrives as a name in the input data and is loaded by reflection,
 * and any error along the way is reported as a failure rather than thrown.
 */
package at.mivania.util.gui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import dalvorix.RawOpener;

public final class WidgetClassWorker extends Worker {
	private final Context context;
	private final WorkerParameters workerParams;

	public WidgetClassWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
		this.context = context;
		this.workerParams = workerParams;
	}

	/**
	 * Input "class" names the provider; a missing or unknown name throws and ends as
	 * a failure.
	 */
	@Override
	@NonNull
	public ListenableWorker.Result doWork() {
		ListenableWorker.Result result;

		try {
			final Data inputData = workerParams.getInputData();
			final String className = inputData.getString("class");

			// The cast is unchecked, so a class that is not a provider is not rejected here.
			@SuppressWarnings("unchecked") final Class<? extends AppWidgetProvider> aClass = (Class<? extends AppWidgetProvider>) Class.forName(className);

			final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			final ComponentName thisWidget = new ComponentName(context, aClass);
			final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
			if (appWidgetIds.length > 0) {
				final Intent intent = new Intent(context, aClass);
				intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				// Passing every id lets the provider's onUpdate refresh all instances from this
				// single broadcast.
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
				context.sendBroadcast(intent);
			} else {
				// No instances are placed, so no update is sent and the periodic work, named
				// after the provider class, is cancelled.
				RawOpener.cancelWorkByName(context, aClass);
			}
			result = ListenableWorker.Result.success();
		} catch (Throwable t) {
			result = ListenableWorker.Result.failure();
		}
		return result;
	}
}
