package dalvorix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.Button;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.data.maintenance.notification.NotificationJobService;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * One task type for several jobs: kind selects the work in call and the handling in onResult, and
 * target and argument hold different objects for each kind.
 */
public final class BackgroundTask2 extends BackgroundTask5 {

    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundTask2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 3: populates the database for a notification job, then onResult reports the job
     * finished.
     */
    public BackgroundTask2(NotificationJobService notificationJobService, JobParameters jobParameters) {
        kind = 3;
        target = notificationJobService;
        argument = jobParameters;
    }

    /**
     * Kind 1: the presenter is held weakly so the pending task does not keep it alive, and the
     * station goes in target.
     */
    public BackgroundTask2(StationDetailsPresenter stationDetailsPresenter, GasStation station) {
        kind = 1;
        this.argument = new WeakReference<>(stationDetailsPresenter);
        target = station;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                {
                    c63 users = DropboxClientFactory.getInstance().users;
                    try {
                        // Asks the Dropbox API for the current account with no arguments. An error
                        // response is rethrown with its detail in the message.
                        hz client = (hz) users.n;
                        qz host = qz.e;
                        l22 voidSerializer = l22.h;
                        return (rg0) client.g("api.dropboxapi.com", "2/users/get_current_account", null,
                                voidSerializer, fw.p, voidSerializer);
                    } catch (b00 wrapped) {
                        throw new d2("Unexpected error response for \"get_current_account\":" + wrapped.m, 1);
                    }
                }
            case 1:
                {
                    GasStation currentStation = (GasStation) target;
                    // A null station still counts as success; onResult then skips binding because
                    // the station is null.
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
                    x91 builder = new x91(context, "ImportMaps");
                    MapImportSource source = importer.source;
                    builder.e = x91.b(context.getString(R.string.importMapX, source.fileName));
                    builder.v.icon = R.drawable.import_white_material_xml_24dp;
                    builder.i = 1;
                    builder.p = "progress";
                    builder.w = true;
                    importer.notificationBuilder = builder;
                    int notificationId = MapImporter.NOTIFICATION_IDS.getAndIncrement();
                    Notification notification = importer.notificationBuilder.a();
                    MapImporter.getNotificationManager(importer, context).notify(notificationId, notification);
                    File directory = StoragePaths.getMapDirectory(context);
                    // The copy is written to a ".tmp" sibling, for example "a.map.tmp" for
                    // "a.map", so the map file is only replaced once the copy is complete.
                    File tempFile = new File(directory, source.fileName + ".tmp");
                    File mapFile = new File(directory, source.fileName);
                    // Removes a temporary file left behind by an earlier import.
                    tempFile.delete();
                    // copies the map into the temporary file while reporting progress
                    new StreamCopier(source.input, new FileOutputStream(tempFile), source.size.longValue(),
                            new ProgressUpdater(notificationId, 0, this, context), 100);
                    // File.renameTo can fail when the destination exists, so the old map is
                    // deleted first.
                    mapFile.delete();
                    tempFile.renameTo(mapFile);
                    NotificationManager manager = MapImporter.getNotificationManager(importer, context);
                    x91 doneBuilder = importer.notificationBuilder;
                    doneBuilder.l = 100;
                    doneBuilder.m = 100;
                    doneBuilder.e = x91.b(context.getString(R.string.importMapX, source.fileName) + " - "
                            + context.getString(R.string.done) + "!");
                    doneBuilder.t = 300000L;
                    manager.notify(notificationId, doneBuilder.a());
                    return null;
                }
            case 3:
                {
                    NotificationJobService notificationJobService = (NotificationJobService) target;
                    // Only one populateDatabase runs at a time among callers locking the same
                    // class.
                    synchronized (StationPopulator.class) {
                        new StationPopulator(0).populateDatabase(notificationJobService);
                    }
                    int flags = NotificationJobService.NO_FLAGS;
                    return null;
                }
            default:
                {
                    LocationSettingsPage page = (LocationSettingsPage) target;
                    LocationPicker picker = page.picker;
                    Location location = new SimpleLocation(picker.getLatitude(), picker.getLongitude());
                    try {
                        // The error is rethrown as a plain Exception. If the throwable has no
                        // message, the localized geocoding error text is used, and onResult kind 4
                        // shows it.
                        return LocationSettingsPage.reverseGeocode(page, location);
                    } catch (Throwable t) {
                        throw new Exception(t.getMessage() != null ? t.getMessage()
                                : ((SettingsActivity) page.activity).getString(R.string.errorGeocoding));
                    }
                }
        }
    }

    @Override
    public void onResult(TaskResult result) {
        switch (kind) {
            case 0:
                {
                    // Kind 0: the UI is updated only on success and only while the text item and
                    // buttons exist. Failures are ignored.
                    DropboxAuthManager dropboxAuthManager = (DropboxAuthManager) target;
                    if (result.isSuccess()) {
                        TextItem textItem = dropboxAuthManager.textItem;
                        if (textItem != null && dropboxAuthManager.buttons != null) {
                            rg0 fullAccount = (rg0) result.value;
                            i71 name = fullAccount.b;
                            textItem.setText(((AndroidContext) argument).getString(R.string.signedInAsXY, name.d,
                                    fullAccount.c));
                            // 17 is Gravity.CENTER and 0 is View.VISIBLE.
                            dropboxAuthManager.textItem.textView.setGravity(17);
                            dropboxAuthManager.textItem.textView.setVisibility(0);
                            ((Button) dropboxAuthManager.buttons[1].view).setVisibility(0);
                            ((Button) dropboxAuthManager.buttons[2].view).setVisibility(0);
                            dropboxAuthManager.setSignedIn(true);
                        }
                    }
                    return;
                }
            case 1:
                if (result.isSuccess()) {
                    // The presenter may already have been collected; binding is skipped in that
                    // case.
                    StationDetailsPresenter presenter = (StationDetailsPresenter) ((WeakReference) argument).get();
                    GasStation station = (GasStation) target;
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
                    // On success the text is shown with the info icon. On failure the error
                    // message is shown, or the unknownError text when there is none.
                    if (success) {
                        String text = (String) result.value;
                        WeakReference weakReference = ToastHelper.activeToast;
                        Drawable drawable = gj.r(parentView.getContext(), R.drawable.info_small);
                        Context context = parentView.getContext();
                        UiExecutor.post(new ToastTask(context, parentView, text, drawable, 4));
                    } else {
                        String string = error.getMessage() != null ? error.getMessage()
                                : parentView.getContext().getString(R.string.unknownError);
                        WeakReference weakReferenceErr = ToastHelper.activeToast;
                        Drawable drawable = gj.r(parentView.getContext(), R.drawable.dialog_error_small);
                        Context context = parentView.getContext();
                        UiExecutor.post(new ToastTask(context, parentView, string, drawable, 4));
                    }
                    return;
                }
            default:
                return;
        }
    }
}
