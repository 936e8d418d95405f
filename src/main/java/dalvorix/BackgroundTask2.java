/*
 * Runs one of several background jobs chosen by `kind`, and handles that job's result when
 * `onResult` is called. `call` produces the value and `onResult` consumes it. Kind 0 fetches the
 * Dropbox account and shows it as signed in. Kind 1 loads station details and binds them to a
 * presenter. Kind 2 imports a map file with a progress notification. Kind 3 populates the station
 * database for a job service and then finishes the job; any other kind reverse-geocodes the picked
 * location.
 */
package dalvorix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.data.maintenance.notification.NotificationJobService;

import com.dropbox.core.v2.users.FullAccount;
import com.dropbox.core.v2.users.Name;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public final class BackgroundTask2 extends BackgroundTask5 {

    /**
     * Selects the branch in both `call` and `onResult`. `onResult` has no branch for 2, and only
     * value 4 handles the reverse-geocoding result.
     */
    public final int kind;
    /**
     * The meaning of `target` and `argument` depends on `kind`: each branch casts them to the
     * types it expects.
     */
    public final Object target;
    public final Object argument;

    public BackgroundTask2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * `onResult` passes these JobParameters back to `jobFinished`, which closes the job.
     */
    public BackgroundTask2(NotificationJobService notificationJobService, JobParameters jobParameters) {
        kind = 3;
        target = notificationJobService;
        argument = jobParameters;
    }

    /**
     * The roles here are swapped against the other constructors: `argument` holds the presenter
     * and `target` holds the station. The presenter is only weakly referenced, so this task does
     * not keep it reachable.
     */
    public BackgroundTask2(StationDetailsPresenter stationDetailsPresenter, ListHolder2 station) {
        kind = 1;
        this.argument = new WeakReference<>(stationDetailsPresenter);
        target = station;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                {
                    // Asks the Dropbox API for the current account; onResult kind 0 shows it.
                    return ClientHolder.getClient().users.getCurrentAccount();
                }
            case 1:
                {
                    // A null station is skipped, but TRUE is still returned, so `onResult` treats
                    // the step as a success.
                    Loadable currentStation = (Loadable) target;
                    if (currentStation != null) {
                        currentStation.loadDetails();
                    }
                    return Boolean.TRUE;
                }
            case 2:
                {
                    MapImporter importer = (MapImporter) target;
                    Context context = (Context) argument;
                    MapImporter.getNotificationManager(importer, context);
                    NotificationBuilder builder = new NotificationBuilder(context, "ImportMaps");
                    MapImportSource source = importer.source;
                    builder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.importMapX, source.fileName));
                    builder.notification.icon = R.drawable.import_white_material_xml_24dp;
                    builder.priority = 1;
                    builder.category = "progress";
                    builder.ongoing = true;
                    importer.notificationBuilder = builder;
                    // Each import takes its own id from the shared counter. Concurrent imports
                    // therefore update separate notifications.
                    int notificationId = MapImporter.NOTIFICATION_IDS.getAndIncrement();
                    Notification notification = importer.notificationBuilder.build();
                    MapImporter.getNotificationManager(importer, context).notify(notificationId, notification);
                    File directory = StoragePaths.getMapDirectory(context);
                    // The map is written to a `.tmp` sibling first, so the real map file is only
                    // replaced after the copy finishes.
                    File tempFile = new File(directory, source.fileName + ".tmp");
                    File mapFile = new File(directory, source.fileName);
                    // Removes any leftover temporary file from an earlier import before writing.
                    tempFile.delete();
                    // copies the map into the temporary file while reporting progress
                    new StatsReport(source.input, new FileOutputStream(tempFile), source.size.longValue(),
                            new ProgressUpdater(notificationId, 0, this, context), 100);
                    // The old map is deleted before the rename, because `File.renameTo` may fail
                    // when the destination already exists.
                    mapFile.delete();
                    tempFile.renameTo(mapFile);
                    NotificationManager manager = MapImporter.getNotificationManager(importer, context);
                    NotificationBuilder doneBuilder = importer.notificationBuilder;
                    // Reusing `notificationId` makes the completion notification replace the
                    // progress one. Progress is forced to full and "done" is appended to the
                    // title.
                    doneBuilder.progressMax = 100;
                    doneBuilder.progress = 100;
                    doneBuilder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.importMapX, source.fileName) + " - "
                            + context.getString(R.string.done) + "!");
                    doneBuilder.timeoutAfter = 300000L;
                    manager.notify(notificationId, doneBuilder.build());
                    return null;
                }
            case 3:
                {
                    NotificationJobService notificationJobService = (NotificationJobService) target;
                    // Locking on the class makes station populations run one at a time within this
                    // process.
                    synchronized (StationPopulator.class) {
                        new StationPopulator(0).populateDatabase(notificationJobService);
                    }
                    return null;
                }
            default:
                {
                    LocationSettingsPage page = (LocationSettingsPage) target;
                    LocationPicker picker = page.picker;
                    Location location = new SimpleLocation(picker.getLatitude(), picker.getLongitude());
                    try {
                        return LocationSettingsPage.reverseGeocode(page, location);
                    } catch (Throwable t) {
                        throw new Exception(t.getMessage() != null ? t.getMessage()
                                : page.activity.getString(R.string.errorGeocoding));
                    }
                }
        }
    }

    @Override
    public void onResult(TaskResult result) {
        switch (kind) {
            case 0:
                {
                    DropboxAuthManager dropboxAuthManager = (DropboxAuthManager) target;
                    if (result.isSuccess()) {
                        TextItem textItem = dropboxAuthManager.textItem;
                        // If the text item or buttons are missing, nothing is updated. A failed
                        // result is also ignored.
                        if (textItem != null && dropboxAuthManager.buttons != null) {
                            FullAccount fullAccount = (FullAccount) result.value;
                            Name name = fullAccount.getName();
                            textItem.setText(((AndroidContext) argument).getString(R.string.signedInAsXY, name.getDisplayName(),
                                    fullAccount.getEmail()));
                            // Gravity 17 is CENTER (1 for horizontal plus 16 for vertical), and
                            // visibility 0 is VISIBLE.
                            dropboxAuthManager.textItem.textView.setGravity(17);
                            dropboxAuthManager.textItem.textView.setVisibility(0);
                            // Requires `buttons` to have at least three entries.
                            dropboxAuthManager.buttons[1].view.setVisibility(0);
                            dropboxAuthManager.buttons[2].view.setVisibility(0);
                            dropboxAuthManager.setSignedIn(true);
                        }
                    }
                    return;
                }
            case 1:
                if (result.isSuccess()) {
                    // The presenter may already have been collected. In that case the loaded
                    // details are not bound.
                    StationDetailsPresenter presenter = (StationDetailsPresenter) ((WeakReference) argument).get();
                    ListHolder2 station = (ListHolder2) target;
                    if (station != null && presenter != null) {
                        presenter.bind(station);
                    }
                }
                return;
            case 3:
                ((NotificationJobService) target).jobFinished((JobParameters) argument, false);
                return;
            case 4:
                {
                    View parentView = (View) argument;
                    boolean success = result.isSuccess();
                    Throwable error = result.error;
                    if (success) {
                        String text = (String) result.value;
                        Drawable drawable = AppCompatResources.getDrawable(parentView.getContext(), R.drawable.info_small);
                        Context context = parentView.getContext();
                        // The toast is posted to the view's queue rather than shown directly. A
                        // failure below falls back to a generic error text when the message is
                        // null.
                        parentView.post(new ToastTask(context, parentView, text, drawable, 4));
                    } else {
                        String string = error.getMessage() != null ? error.getMessage()
                                : parentView.getContext().getString(R.string.unknownError);
                        Drawable drawable = AppCompatResources.getDrawable(parentView.getContext(), R.drawable.dialog_error_small);
                        Context context = parentView.getContext();
                        parentView.post(new ToastTask(context, parentView, string, drawable, 4));
                    }
                    return;
                }
            // Kind 2 and unknown kinds need no result handling.
            default:
                return;
        }
    }
}
