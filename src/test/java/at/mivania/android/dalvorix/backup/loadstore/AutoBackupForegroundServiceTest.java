/*
 * Drives the automatic backup through its screen and preferences and then checks the results.
 * runStartedService takes the service start the app queued, runs AutoBackupForegroundService with
 * it and waits until the service stops itself. After that, each test reads the backup file or the
 * posted notifications. Slots live in shared preferences under autoBackup.path.N and
 * autoBackup.active.N. Tests set them either through DbAutoBackupActivity or directly, after a
 * @Before step resets the database.
 */
package at.mivania.android.dalvorix.backup.loadstore;

import at.mivania.android.dalvorix.gui.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.db.DbActivity;
import at.mivania.android.dalvorix.gui.db.DbActivityTest;
import at.mivania.android.dalvorix.gui.db.DbAutoBackupActivity;
import dalvorix.FieldKind;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoBackupForegroundServiceTest {
    /** Runs the service the app asked to start, until it stopped itself. */
    public static void runStartedService() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes the intent it returns, so each call handles one queued
        // start. Null means the app started no backup.
        final Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("service not started", start);
        // startCommand(0, 1) passes flags 0 and start id 1. Screens.until then polls until the
        // service called stopSelf, so the file is read only after the service has finished.
        final AutoBackupForegroundService service = Robolectric.buildService(AutoBackupForegroundService.class, start).create().startCommand(0, 1).get();
        Screens.until(() -> shadowOf(service).isStoppedBySelf());
    }

    private static String read(final File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Before
    public void emptyDatabase() {
        new DbActivityTest().emptyDatabase();
    }

    @Test
    public void activeSlotGetsAFreshBackupAfterAChange() throws Exception {
        DbActivityTest.saveVehicleWithRefuelings();
        final DbActivity db = DbActivityTest.openFromMainMenu();
        DbActivityTest.clickRow(db, R.string.automaticBackupToFileHyph);
        final DbAutoBackupActivity screen = Robolectric.buildActivity(DbAutoBackupActivity.class, shadowOf(db).getNextStartedActivity()).setup().get();

        // A handler for ACTION_CREATE_DOCUMENT is installed before the ellipsis button is clicked,
        // so the screen's request can be captured below.
        DbActivityTest.installPicker(Intent.ACTION_CREATE_DOCUMENT);
        final File file = new File(screen.getCacheDir(), "auto.xml");
        Screens.entry(screen.getWindow().getDecorView(), "\u2026").performClick();
        final Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker is offered db.xml as the suggested name. The result then points the slot at a
        // cache file the test can read.
        assertEquals("db.xml", pick.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(DbActivityTest.document(file)));
        // The first switch in the view tree turns the chosen slot on, and OK saves the slot and
        // closes the screen.
        firstSwitch(screen.getWindow().getDecorView()).setChecked(true);
        Screens.entry(screen.getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
        assertTrue(screen.isFinishing());

        // Saving an active slot must have queued a service start, which runStartedService asserts.
        runStartedService();
        assertTrue(read(file).contains("<name>Golf</name>"));
        final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(44975));

        // Saving a second vehicle and calling updateWidgets must queue another start. The
        // rewritten file then contains that vehicle.
        FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(-1, "Polo", FieldKind.CAR));
        DalvoRixApp.updateWidgets();
        runStartedService();
        assertTrue(read(file).contains("<name>Polo</name>"));
    }

    @Test
    public void aSlotThatCannotBeWrittenGetsAnErrorNotificationAndTheOtherSlotIsWritten() throws Exception {
        DbActivityTest.saveVehicleWithRefuelings();
        final Application app = RuntimeEnvironment.getApplication();
        // Any write to this URI throws SecurityException, while slot 1 points to a cache file the
        // test can read.
        final Uri refused = Uri.parse("content://com.android.externalstorage.documents/document/gone.xml");
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(refused, () -> {
            throw new SecurityException("no access to gone.xml");
        });
        final File file = new File(app.getCacheDir(), "second.xml");
        // commit stores both slots before updateWidgets queues the service.
        app.getSharedPreferences(app.getPackageName() + ".prefs", 0).edit()
            .putString("autoBackup.path.0", refused.toString()).putBoolean("autoBackup.active.0", true)
            .putString("autoBackup.path.1", DbActivityTest.document(file).toString()).putBoolean("autoBackup.active.1", true)
            .commit();
        DalvoRixApp.updateWidgets();
        runStartedService();
        final NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The exception's message becomes the text of notification 44975 and notification 44976 is
        // posted too, yet the second file still gets the backup, so one failing slot does not stop
        // the other.
        assertEquals("no access to gone.xml", shadowOf(notifications).getNotification(44975).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        assertNotNull(shadowOf(notifications).getNotification(44976));
        assertTrue(read(file).contains("<name>Golf</name>"));
    }

    @Test
    public void aFilePickedWhileTheScreenWasRecreatedFillsItsSlot() throws Exception {
        // The controller is kept so the activity can be recreated after the picker was requested.
        final org.robolectric.android.controller.ActivityController<DbAutoBackupActivity> controller = Robolectric.buildActivity(DbAutoBackupActivity.class).setup();
        DbActivityTest.installPicker(Intent.ACTION_CREATE_DOCUMENT);
        Screens.entry(controller.get().getWindow().getDecorView(), "\u2026").performClick();
        // recreate builds a new activity instance, and the result is delivered straight to that
        // instance with request code 43.
        final DbAutoBackupActivity screen = controller.recreate().get();
        final Uri picked = DbActivityTest.document(new File(screen.getCacheDir(), "auto.xml"));
        screen.onActivityResult(43, Activity.RESULT_OK, new Intent().setData(picked));
        Screens.entry(screen.getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        // OK must have stored the picked URI under the first slot's path key.
        assertEquals(picked.toString(), app.getSharedPreferences(app.getPackageName() + ".prefs", 0).getString("autoBackup.path.0", null));
    }

    @Test
    public void deletingTheOnlySlotRemovesItAndStartsNoBackup() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final android.content.SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + ".prefs", 0);
        prefs.edit().putString("autoBackup.path.0", DbActivityTest.document(new File(app.getCacheDir(), "old.xml")).toString())
            .putBoolean("autoBackup.active.0", true).commit();
        final DbAutoBackupActivity screen = Robolectric.buildActivity(DbAutoBackupActivity.class).setup().get();
        assertTrue(firstSwitch(screen.getWindow().getDecorView()).isChecked());
        Screens.entry(screen.getWindow().getDecorView(), screen.getString(R.string.delete)).performClick();
        Screens.entry(screen.getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
        assertEquals(null, prefs.getString("autoBackup.path.0", null));
        // After deletion, OK leaves the path key unset and queues no service start.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    /**
     * Searches depth-first in child order and returns the first Switch found, or null when the
     * tree has none.
     */
    private static android.widget.Switch firstSwitch(final android.view.View view) {
        if (view instanceof android.widget.Switch)
            return (android.widget.Switch) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                final android.widget.Switch found = firstSwitch(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
