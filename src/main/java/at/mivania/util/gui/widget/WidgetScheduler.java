/*
 * Runs a background worker that loads a widget provider class named in its input data, refreshes
 * that provider's widgets when any are placed, and otherwise re-queues the class name with the
 * widget updater.
 */
package at.mivania.util.gui.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import dalvorix.AppWidgetUtil;
import dalvorix.WidgetUpdater;

import java.util.Locale;

public final class WidgetScheduler {
    public static final class WidgetClassWorker extends Worker {
        public WidgetClassWorker(Context appContext, WorkerParameters workerParams) {
            super(appContext, workerParams);
            context = appContext;
            this.workerParams = workerParams;
        }

        @Override
        public ListenableWorker.Result doWork() {
            try {
                // The input key "class" must hold a fully qualified name; a missing or unknown
                // name throws, and the worker reports failure.
                Class widgetClass = Class.forName(workerParams.getInputData().getString("class"));

                int[] ids = AppWidgetUtil.getWidgetIds(context, widgetClass);
                // With no placed widgets there is nothing to refresh, so the class is queued again
                // instead.
                if (ids.length > 0)
                    AppWidgetUtil.updateWidgets(context, widgetClass);
                else
                    WidgetScheduler.getInstance().scheduleUpdate(context, widgetClass);

                return new ListenableWorker.Result.Success();
            } catch (Throwable e) {
                // Catching Throwable turns any error, including class loading errors, into a
                // failed result.
                return new ListenableWorker.Result.Failure();
            }
        }

        private final Context context;
        private final WorkerParameters workerParams;
    }
    private static volatile WidgetScheduler instance;
    public static WidgetScheduler getInstance() {
        // Double-checked locking; the volatile field publishes the fully built instance to other
        // threads.
        if (instance == null) {
            synchronized (WidgetScheduler.class) {
                if (instance == null)
                    instance = new WidgetScheduler();
            }
        }
        return instance;
    }

    private WidgetScheduler() {
    }

    public static void scheduleUpdate(Context context, Class<? extends AppWidgetProvider> widget) {
        String.format(Locale.getDefault(), "%tT", System.currentTimeMillis());
            WidgetUpdater updater = WidgetUpdater.getInstance(context);
            // Enqueues by class name, the form the worker later loads with Class.forName.
            updater.enqueue(widget.getName());
    }
}
