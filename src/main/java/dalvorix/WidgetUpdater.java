package dalvorix;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import at.mivania.util.gui.widget.WidgetClassWorker;

import java.util.concurrent.TimeUnit;

/**
 * Enqueues the periodic widget refresh: one unique periodic work per provider class, named after
 * the class (the name RawOpener.cancelWorkByName cancels), run by WidgetClassWorker.
 */
public final class WidgetUpdater {
    public static final long REPEAT_INTERVAL_MINUTES = 60L;

    private static volatile WidgetUpdater instance;

    public final Context context;

    private WidgetUpdater(Context context) {
        this.context = context;
    }

    public static WidgetUpdater getInstance(Context context) {
        if (instance == null) {
            synchronized (WidgetUpdater.class) {
                if (instance == null) {
                    instance = new WidgetUpdater(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps an already enqueued work of the same name, so each app start does not reset the
     * period.
     */
    public final void enqueue(String className) {
        Data input = new Data.Builder().putString("class", className).build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WidgetClassWorker.class, REPEAT_INTERVAL_MINUTES, TimeUnit.MINUTES)
                .setInputData(input)
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(className, ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
