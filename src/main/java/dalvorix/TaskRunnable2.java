/*
 * One Runnable type that carries two untyped arguments and, in run, casts them according to kind
 * and performs one of many small UI, work-manager and background steps. Instances are handed to
 * handlers, executors and UI-thread helpers, and some cases create further instances: kind 21
 * queues a kind 20 progress update, and kind 25 posts kind 26 or 27 to deliver its outcome. The
 * meaning of first and second depends entirely on kind, so a mismatched pair only fails with a
 * ClassCastException when run executes.
 */
package dalvorix;

import androidx.work.impl.model.WorkGenerationalId;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;
import at.mivania.android.dalvorix.gui.stations.GasStationActivity;
import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class TaskRunnable2 implements Runnable {
    public final Object first;
    /**
     * Selects the case in run; any value other than 0 to 27 falls to the chart-resize default.
     */
    public final int kind;
    public final Object second;

    public TaskRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The calendar is cloned so the dialog keeps its own copy, unaffected by later
                // changes to the caller's object, before the pickers are refreshed.
                DateTimeController adEvent2 = (DateTimeController) this.first;
                Calendar calendar3 = (Calendar) this.second;
                DateTimeDialog dateTimeDialog2 = adEvent2.dialog;
                // getClass here and in later cases only forces a NullPointerException on a null
                // reference.
                dateTimeDialog2.getClass();
                dateTimeDialog2.selectedDate = (Calendar) calendar3.clone();
                dateTimeDialog2.updatePickers();
                break;
            }
            case 1: {
                TaskQueue taskQueue = (TaskQueue) this.first;
                Runnable taskRunnable = (Runnable) this.second;
                taskQueue.getClass();
                // scheduleNext runs in finally, so the queue moves on even when the task throws;
                // kind 24 does the same with the two arguments in the opposite order.
                try {
                    taskRunnable.run();
                } finally {
                    taskQueue.scheduleNext();
                }
                break;
            }
            case 2: {
                Runnable r = (Runnable) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                // The latch is counted down in finally, so a waiting thread is released even on
                // failure; an Error still propagates after the countdown.
                try {
                    r.run();
                } catch (Exception exception) {
                    // failures are ignored; the latch is released in any case
                } finally {
                    latch.countDown();
                }
                break;
            }
            case 3: {
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                WorkManagerImpl host = (WorkManagerImpl) this.second;
                // Each unfinished work id is cancelled through the host, one at a time.
                for (String id : workDatabase.workSpecDao().getAllUnfinishedWork()) {
                    ContextUnwrapper.cancel(host, id);
                }
                break;
            }
            case 4: {
                WorkManagerImpl host = (WorkManagerImpl) this.first;
                // Only the string form of the UUID is passed on, after a not-null check on it.
                String s2 = ((UUID) this.second).toString();
                Preconditions2.checkNotNull("toString(...)", s2);
                ContextUnwrapper.cancel(host, s2);
                break;
            }
            case 5: {
                ActivityHost activityHost2 = (ActivityHost) this.first;
                ActivityRequest request = (ActivityRequest) this.second;
                // The request is not handled here but wrapped and queued onto the host's UI
                // thread.
                activityHost2.runOnUiThread(new ActivityRequestTask(request, activityHost2));
                break;
            }
            case 6: {
                Iterable items = (List) this.first;
                TrackerState tracker = (TrackerState) this.second;
                for (StateEmitter emitter : (Iterable<StateEmitter>) items) {
                    // Every emitter receives whatever value the tracker holds at the moment it is
                    // reached.
                    emitter.publishValue(tracker.value);
                }
                break;
            }
            case 7: {
                DateInputWatcher watcher = (DateInputWatcher) this.first;
                String pattern = (String) this.second;
                TextInputLayout textInputLayout = watcher.textInputLayout;
                DateFormat dateFormat2 = watcher.dateFormat;
                Context context3 = textInputLayout.getContext();
                // The error has three lines: the invalid-format notice, the expected pattern, and
                // today's date formatted as an example; spaces in the pattern and example become
                // no-break spaces so neither is split across lines.
                textInputLayout.setError(context3.getString(R.string.mtrl_picker_invalid_format) + "\n"
                        + String.format(context3.getString(R.string.mtrl_picker_invalid_format_use),
                        pattern.replace(' ', '\u00a0')) + "\n"
                        + String.format(context3.getString(R.string.mtrl_picker_invalid_format_example),
                        dateFormat2.format(new Date(CalendarUtils.getToday().getTimeInMillis())).replace(' ', '\u00a0')));
                // The watcher is notified only after the error text is set.
                watcher.notifyInvalid();
                break;
            }
            case 8: {
                DetailsMapView detailsMapView = (DetailsMapView) this.first;
                GasStationActivity activity = (GasStationActivity) this.second;
                detailsMapView.getClass();
                try {
                    MapAdapter map = detailsMapView.map.attach(activity, detailsMapView.frame);
                    // A layer switch, with its icon at alpha 128 out of 255, is added only when
                    // the map has more than one layer.
                    if (map.getLayers().size() > 1) {
                        Drawable drawable2 = DrawableUtils.getDrawable(activity, R.drawable.layers_round);
                        drawable2.setAlpha(128);
                        map.addLayerSwitch(activity, drawable2, new PhotoPickerListener(1, map));
                    }
                } catch (Exception exception2) {
                    // Any failure while attaching is logged under the DetailsMapView tag and not
                    // rethrown.
                    Log.e("DetailsMapView", "addMapToFrame", exception2);
                }
                break;
            }
            case 9: {
                DetailsMapView detailsMapView = (DetailsMapView) this.first;
                ListHolder2 station = (ListHolder2) this.second;
                MapAdapter aMap = detailsMapView.map;
                aMap.getOverlays().add(new MapMarker(station));
                // The station must also be a FuelStation2, or this cast throws after the marker
                // was already added.
                FuelStation2 fuelStation2 = (FuelStation2) station;
                // Longitude goes before latitude in this call.
                aMap.setCenter(fuelStation2.longitude, fuelStation2.latitude, 16.0);
                break;
            }
            case 10:
                DialogUtils.showDialog((Context) this.first, (DialogSpec) this.second);
                break;
            case 11:
                DialogUtils.showMessage((Context) this.first, (CharSequence) this.second);
                break;
            case 12: {
                ConcurrentSkipListSet stations = (ConcurrentSkipListSet) this.first;
                PriceRequest priceRequest = (PriceRequest) this.second;
                try {
                    // Longitude is again passed before latitude; a failed fetch is only printed,
                    // so the set can end up with fewer stations than requests were run.
                    stations.add(FuelStation.fetchStation(priceRequest.getLongitude(), priceRequest.getLatitude(), priceRequest));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            case 13: {
                GasStationsLiveDataActivity3 gasStationsLiveDataActivity3 = (GasStationsLiveDataActivity3) this.first;
                String str5 = (String) this.second;
                // The error drawable is loaded on the current thread, and the display step is
                // posted to the UI thread as a TaskRunnable3 of kind 11.
                Drawable drawable = DrawableUtils.getDrawable(gasStationsLiveDataActivity3, R.drawable.dialog_error_small);
                UiThread.post(new TaskRunnable3(gasStationsLiveDataActivity3, str5, drawable, 11));
                break;
            }
            case 14:
                ((EventReceiver) this.first).handle((ReceivedEvent) this.second);
                break;
            case 15: {
                BackgroundTask3 val3 = (BackgroundTask3) this.first;
                CharSequence message = (CharSequence) this.second;
                val3.getClass();
                // Any Throwable in this block is swallowed, so the task's dialog may keep its
                // earlier value or hold a dialog that never showed.
                try {
                    Context context4 = (Context) val3.contextRef.get();
                    // If the context is no longer available, no dialog is created.
                    if (context4 != null) {
                        if (context4 instanceof Activity) {
                            AppUtils.lockOrientation((Activity) context4);
                        }
                        ProgressDialog progressDialog = new ProgressDialog(context4);
                        val3.dialog = progressDialog;
                        // A null message falls back to the pleaseWait string; the dialog is
                        // indeterminate and cannot be cancelled by the user.
                        progressDialog.setMessage(message == null ? context4.getString(R.string.pleaseWait) : message);
                        ((ProgressDialog) val3.dialog).setIndeterminate(true);
                        ((ProgressDialog) val3.dialog).setCancelable(false);
                        ((ProgressDialog) val3.dialog).show();
                    }
                } catch (Throwable th) {
                }
                break;
            }
            case 16: {
                AdController adController = (AdController) this.first;
                Activity activity = (BaseActivity) this.second;
                // The settings screen opens on its ad page only when a controller was supplied.
                if (adController != null) {
                    activity.startActivity(new Intent(activity, SettingsActivity.class).putExtra("page", "ad"));
                }
                break;
            }
            case 17: {
                JobService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                // Passing false tells the job scheduler the job needs no rescheduling.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                break;
            }
            case 18: {
                StationListLoader loader = (StationListLoader) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                MainActivity owner = (MainActivity) loader.activity;
                ListView2 listView = (ListView2) loader.listView;
                // The loader's activity serves as both listener arguments; the adapter is stored
                // on the loader before it is set on the list.
                StationListAdapter adapter = new StationListAdapter((ItemSelectionListener) loader.activity, (ItemEventListener) loader.activity, 0);
                loader.adapter = adapter;
                listView.setAdapter(adapter);
                owner.getSupportActionBar().show();
                owner.invalidateOptionsMenu();
                // TaskCallback 29 is posted as a separate main-thread message, so it does not run
                // inside this call.
                new Handler(Looper.getMainLooper()).post(new TaskCallback(29, loader));
                break;
            }
            case 19: {
                ListenerRegistry registry = (ListenerRegistry) this.first;
                WorkGenerationalId payload = (WorkGenerationalId) this.second;
                // The lock is held for the whole loop, so code that also locks it cannot change
                // the list mid-notification; each listener gets the payload with false.
                synchronized (registry.lock) {
                    ArrayList listeners = registry.listeners;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((PayloadListener) listener).onComplete(payload, false);
                    }
                }
                break;
            }
            case 20: {
                ListenerSet progress = (ListenerSet) this.first;
                Double valueOf5 = (Double) this.second;
                if (Build.VERSION.SDK_INT >= 24) {
                    // The percentage is scaled by 10 and rounded for the bar, so 42.37 becomes
                    // 424; API 24 and above take the ApiCompat call, older versions set the value
                    // directly.
                    ApiCompat.setProgressAnimated(progress.progressBar, (int) Math.round(valueOf5.doubleValue() * 10.0d));
                } else {
                    progress.progressBar.setProgress((int) Math.round(valueOf5.doubleValue() * 10.0d));
                }
                // The label shows one decimal in the default locale, so 42.37 reads 42.4 %, with a
                // comma separator in some locales.
                progress.label.setText(String.format(Locale.getDefault(), "%.1f %%", valueOf5));
                break;
            }
            case 21: {
                BackgroundTask3 val3 = (BackgroundTask3) this.first;
                CharSequence message = (CharSequence) this.second;
                Context context5 = (Context) val3.contextRef.get();
                // Nothing is built if the context is gone; a null message again falls back to
                // pleaseWait.
                if (context5 != null) {
                    ListenerSet val_6 = new ListenerSet(context5, message == null ? context5.getString(R.string.pleaseWait) : message);
                    // The new ListenerSet is stored as the task's dialog, and a kind 20 task
                    // queued after the DialogRunnable sets its bar to 0 and its label to 0.0 %.
                    val_6.runOnUi(new DialogRunnable(val_6, 1));
                    val3.dialog = val_6;
                    Double val_3 = 0.0d;
                    val_6.runOnUi(new TaskRunnable2(20, val_6, val_3));
                }
                break;
            }
            case 22:
                ((AttrStrings) this.first).applyTypeface((Typeface) this.second);
                break;
            case 23: {
                DispatchWrapper wrapper = (DispatchWrapper) this.first;
                DispatchRequest request = (DispatchRequest) this.second;
                ((DispatchHolder) wrapper.target).startWork((WorkId) request.argument, 3);
                break;
            }
            case 24: {
                Runnable taskRunnable = (Runnable) this.first;
                TaskQueue taskQueue = (TaskQueue) this.second;
                try {
                    taskRunnable.run();
                } finally {
                    taskQueue.scheduleNext();
                }
                break;
            }
            case 25: {
                BackgroundTask5 task = (BackgroundTask5) this.first;
                Handler handler = (Handler) this.second;
                ArrayList posts = task.callbacks;
                try {
                    // compute runs on the calling thread; only the callbacks and the outcome go
                    // through the handler.
                    Object result = task.compute();
                    int size = posts.size();
                    int index = 0;
                    while (index < size) {
                        Object post = posts.get(index);
                        index++;
                        // Every stored callback is posted before the result, so with in-order
                        // handler delivery they run before completion.
                        handler.post((Runnable) post);
                    }
                    handler.post(new TaskRunnable2(26, task, result));
                } catch (Throwable th) {
                    // A Throwable that is not an Exception is wrapped in ExecutionException so the
                    // failure path always carries an Exception; callbacks are still posted first.
                    Exception failure = th instanceof Exception ? (Exception) th : new ExecutionException(th);
                    int size = posts.size();
                    int index = 0;
                    while (index < size) {
                        Object post = posts.get(index);
                        index++;
                        handler.post((Runnable) post);
                    }
                    handler.post(new TaskRunnable2(27, task, failure));
                }
                break;
            }
            case 26: {
                BackgroundTask5 task = (BackgroundTask5) this.first;
                Object result = this.second;
                task.getClass();
                // A success result carries the value with a null failure; kind 27 builds the
                // reverse.
                task.complete(new TaskResult(result, null));
                break;
            }
            case 27: {
                BackgroundTask5 task = (BackgroundTask5) this.first;
                Exception failure = (Exception) this.second;
                task.getClass();
                task.complete(new TaskResult(null, failure));
                break;
            }
            default: {
                ChartLayout layout = (ChartLayout) this.first;
                Dimensions dimensions = (Dimensions) this.second;
                layout.getClass();
                // Each dimension is multiplied by scale and rounded, for example width 200 at
                // scale 1.5 gives 300.
                layout.setLayoutParams(new FrameLayout.LayoutParams(Math.round(dimensions.width * layout.scale),
                        Math.round(dimensions.height * layout.scale)));
                break;
            }
        }
    }
}
