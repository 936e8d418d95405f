package at.mivania.android.util.map.gui.mapsforge;

import at.mivania.android.dalvorix.gui.Screens;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.os.Bundle;
import android.os.PersistableBundle;
import at.mivania.util.internet.service.UserInitiatedDownloadService;
import java.lang.reflect.Constructor;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.util.internet.service.DownloadService;
import dalvorix.MapChooserDialogFragment;
import dalvorix.MapServerStandIn;
import dalvorix.StoragePaths;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MapsForgeMapsActivityTest {
    /**
     * The same bytes are served for download and written as the import source, so
     * assertArrayEquals shows that each file arrived byte for byte unchanged.
     */
    private static final byte[] MAP = "mapsforge binary OSM".getBytes();

    /**
     * Depth-first search of the view tree for a Button whose text equals label exactly. It returns
     * null when nothing matches, so a wrong label shows up in the callers as a
     * NullPointerException at performClick.
     */
    private static Button button(final View view, final String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText()))
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in layout order, so when two buttons share a label the
                // first one found wins.
                final Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Opens the download chooser of the offline-map screen and returns it once it is shown. */
    private static MapChooserDialogFragment openChooser(final MapsForgeMapsActivity activity) throws InterruptedException {
        // The chooser fragment appears only after the click has been processed, so the lookup by
        // the "mapChooser" tag is repeated through Screens.until before the fragment is returned.
        button(activity.getWindow().getDecorView(), activity.getString(R.string.downloadMaps)).performClick();
        Screens.until(() -> activity.getSupportFragmentManager().findFragmentByTag("mapChooser") != null);
        return (MapChooserDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mapChooser");
    }

    /**
     * Files placed in this folder before the activity is built show up in its list, and downloads
     * and imports land here.
     */
    private static File mapDir() {
        return StoragePaths.getMapDirectory(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsTheMapFilesOfTheMapFolder() throws Exception {
        // The file is written before buildActivity so that the list is built with it present. The
        // check looks for the name followed by the opening of the parenthesised part that the list
        // adds.
        Files.write(new File(mapDir(), "austria.map").toPath(), MAP);
        final Activity activity = Robolectric.buildActivity(MapsForgeMapsActivity.class).setup().get();
        final String texts = ProgramStart.visibleTexts(activity.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("austria.map ("));
    }

    @Test
    public void importsAMapFileIntoTheMapFolder() throws Exception {
        final File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bavaria.map");
        Files.write(source.toPath(), MAP);
        final Activity activity = Robolectric.buildActivity(MapsForgeMapsActivity.class).setup().get();
        // The import label is formatted with an empty argument and trimmed, so it matches the
        // button text when no file name is filled in.
        button(activity.getWindow().getDecorView(), activity.getString(R.string.importMapX, "").trim()).performClick();
        // The click asks for an activity result, and feeding back RESULT_OK with a file Uri takes
        // the place of a file picker.
        final Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        final File imported = new File(mapDir(), "bavaria.map");
        // The copy is not finished when receiveResult returns, so the test waits first for the
        // file and then for the list to show it.
        Screens.until(() -> imported.exists());
        assertArrayEquals(MAP, Files.readAllBytes(imported.toPath()));
        Screens.until(() -> ProgramStart.visibleTexts(activity.getWindow().getDecorView()).toString().contains("bavaria.map ("));
    }

    /** Runs the scheduled job as the system does: binds the job service and starts the job with its extras. */
    private static UserInitiatedDownloadService runJob(final JobInfo job) throws Exception {
        final UserInitiatedDownloadService service = Robolectric.buildService(UserInitiatedDownloadService.class).create().get();
        service.onBind(new Intent());
        // JobParameters is built reflectively from its declared constructor with the most
        // parameters, so the test does not rely on one fixed signature.
        Constructor<?> widest = null;
        for (final Constructor<?> c : JobParameters.class.getDeclaredConstructors())
            if (widest == null || c.getParameterCount() > widest.getParameterCount())
                widest = c;
        final Object[] args = new Object[widest.getParameterCount()];
        final Class<?>[] types = widest.getParameterTypes();
        // Each argument is filled by its type: every int gets the job id, a PersistableBundle gets
        // the job's extras, a Bundle gets an empty one, and anything else gets null. Every boolean
        // is false except the one fourth from the end. For example, with 12 parameters only a
        // boolean at index 8 would be true.
        for (int i = 0; i < args.length; i++)
            args[i] = types[i] == int.class ? (Object) job.getId() : types[i] == boolean.class ? (Object) (i == args.length - 4)
                    : types[i] == PersistableBundle.class ? job.getExtras() : types[i] == Bundle.class ? new Bundle() : null;
        // setAccessible lets newInstance call a constructor that is not public. onStartJob has to
        // return true, which in JobService terms means the work goes on after the call returns.
        widest.setAccessible(true);
        assertTrue(service.onStartJob((JobParameters) widest.newInstance(args)));
        return service;
    }

    @Test
    public void downloadsAChosenMapAsAUserInitiatedJobFromAndroid14On() throws Exception {
        final MapServerStandIn server = new MapServerStandIn().putMap("europe/austria.map", MAP);
        server.start();
        try {
            server.pointAppAt();
            final MapsForgeMapsActivity activity = Robolectric.buildActivity(MapsForgeMapsActivity.class).setup().get();
            final MapChooserDialogFragment chooser = openChooser(activity);
            // The first entry is ticked directly in checkedItems, skipping the folder rows that
            // the older-SDK test clicks through.
            chooser.checkedItems[0] = true;
            ((AlertDialog) chooser.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.settle();

            // The pending jobs are scanned for the one whose service is
            // UserInitiatedDownloadService; if several match, the last one wins.
            JobInfo job = null;
            for (final JobInfo pending : ((JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs())
                if (pending.getService().getClassName().equals(UserInitiatedDownloadService.class.getName()))
                    job = pending;
            runJob(job);
            // The file is saved under its bare name, without the europe folder of the server path.
            final File downloaded = new File(mapDir(), "austria.map");
            Screens.until(() -> downloaded.exists());
            assertArrayEquals(MAP, Files.readAllBytes(downloaded.toPath()));
        } finally {
            server.stop();
        }
    }

    /** The host's notification manager, keeping the progress of each notification posted. */
    @Implements(NotificationManager.class)
    public static class ProgressRecorder extends ShadowNotificationManager {
        /**
         * The list is static so that the test can read what the shadow instance recorded. It is
         * copy-on-write so that notifications posted while the download runs can be added while
         * the test reads the list.
         */
        static final List<Integer> progress = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void notify(final String tag, final int id, final Notification notification) {
            // getInt yields 0 for a notification without a progress extra, and 0 still passes the
            // 0 to 100 check at the end.
            progress.add(notification.extras.getInt(Notification.EXTRA_PROGRESS));
            super.notify(tag, id, notification);
        }
    }

    @Test
    @Config(shadows = ProgressRecorder.class)
    public void downloadsAChosenMapIntoTheMapFolderWithItsNotification() throws Exception {
        final MapServerStandIn server = new MapServerStandIn().putMap("europe/austria.map", MAP);
        server.start();
        // before Android 14 the download runs in the download service (the host stays on SDK 35, which runs on every machine)
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 33);
        try {
            server.pointAppAt();
            final MapsForgeMapsActivity activity = Robolectric.buildActivity(MapsForgeMapsActivity.class).setup().get();
            final MapChooserDialogFragment chooser = openChooser(activity);
            // Map names are listed without their .map extension, and austria is entry 0.
            assertEquals("austria", chooser.mapInfos.get(0).name);
            final View rows = chooser.getDialog().getWindow().getDecorView();
            ((View) Screens.entry(rows, "europe").getParent()).performClick();
            Screens.settle();
            ((View) Screens.entry(rows, "austria (austria.map)").getParent()).performClick();
            assertTrue(chooser.checkedItems[0]);
            ((AlertDialog) chooser.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.settle();

            // With SDK_INT at 33, confirming starts DownloadService instead of scheduling a job,
            // so the test takes the recorded intent and runs the service itself with startCommand.
            final Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            final DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
            final File downloaded = new File(mapDir(), "austria.map");
            // The test also waits for downloadingFileNames to empty, so the service has finished
            // and its final notification is posted before it is read.
            Screens.until(() -> downloaded.exists() && service.downloadingFileNames.isEmpty());
            assertArrayEquals(MAP, Files.readAllBytes(downloaded.toPath()));
            final NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            final Notification done = shadowOf(nm).getNotification(51382276);
            // The finished title is the download text for the file, then " - ", the done text and
            // "!".
            assertEquals(activity.getString(R.string.downloadX, "austria.map") + " - " + activity.getString(R.string.done) + "!",
                    done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The list is printed on failure, so any value outside 0 to 100 shows up together with
            // the whole sequence of progress values.
            assertTrue(ProgressRecorder.progress.toString(), ProgressRecorder.progress.stream().allMatch(p -> p >= 0 && p <= 100));
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
            server.stop();
        }
    }
}
