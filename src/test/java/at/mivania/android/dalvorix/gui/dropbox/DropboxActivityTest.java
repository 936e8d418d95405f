/*
 * Drives the Dropbox screen end to end under Robolectric against a DropboxStandInServer that each
 * test starts and stops. It checks sign-in, manual backup and restore, automatic backup after a
 * change, automatic restore when the main menu starts, and sign-out. Every test begins from
 * DbActivityTest's reset, and three of the five reach the screen through openAndSignIn, which
 * walks from the main menu via the database screen. State lives in singletons (FuelDatabase,
 * ClientHolder, AppSettings preferences, DropboxSession). For that reason every test clears
 * ClientHolder in a finally block and removes any preference key it set, so a failing test does
 * not leak into the next one.
 */
package at.mivania.android.dalvorix.gui.dropbox;

import at.mivania.android.dalvorix.gui.Screens;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;
import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.backup.loadstore.AutoBackupForegroundServiceTest;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.db.DbActivity;
import at.mivania.android.dalvorix.gui.db.DbActivityTest;
import dalvorix.AppSettings;
import dalvorix.BackupStats;
import dalvorix.DropboxBackupTask;
import dalvorix.DropboxSession;
import dalvorix.DropboxStandIn;
import dalvorix.DropboxSync;
import dalvorix.FieldKind;
import dalvorix.NameValuePair;
import dalvorix.ClientHolder;
import dalvorix.DropboxStandInServer;
import dalvorix.FuelDatabase;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DropboxActivityTest {
    @Before
    public void emptyDatabase() {
        // Runs the database-screen test's reset before every test; the counts asserted below, such
        // as one vehicle after a restore, depend on starting from it.
        new DbActivityTest().emptyDatabase();
    }

    /** Opens the Dropbox screen from the database screen and signs in through the stand-in. */
    private static DropboxActivity openAndSignIn() throws Exception {
        final DbActivity db = DbActivityTest.openFromMainMenu();
        DbActivityTest.clickRow(db, R.string.dropboxAccess);
        // Robolectric records the intent the database screen starts instead of launching it, so
        // the Dropbox screen is built from that recorded intent to receive the same extras.
        final DropboxActivity activity = Robolectric.buildActivity(DropboxActivity.class, shadowOf(db).getNextStartedActivity()).setup().get();
        final View root = activity.getWindow().getDecorView();
        // A fresh screen must report that no account is signed in, which also shows that no
        // credential from an earlier test is still loaded.
        assertTrue(ProgramStart.visibleTexts(root).contains(activity.getString(R.string.notSignedInToDropbox)));

        Screens.entry(root, activity.getString(R.string.signInToDropbox)).performClick();
        // Sign-in finishes asynchronously, so polling until the sign-out entry appears waits for
        // it; the backup entry is expected to be visible at that point too.
        Screens.until(() -> Screens.entry(root, activity.getString(R.string.signOutFromDropbox)) != null);
        assertTrue(ProgramStart.visibleTexts(root).contains(activity.getString(R.string.backupToDropbox)));
        return activity;
    }

    @Test
    public void automaticBackupUploadsAfterAChange() throws Exception {
        final DropboxStandInServer server = new DropboxStandInServer();
        server.start();
        // The client is cleared before the test so a client left by an earlier test is not reused
        // against this test's server.
        ClientHolder.clear();
        try {
            final DropboxActivity activity = openAndSignIn();
            // Turns on the automatic backup; the finally block removes the "autobackup.dropbox"
            // preference this click is expected to set.
            Screens.entry(activity.getWindow().getDecorView(), activity.getString(R.string.automaticBackupToDropbox)).performClick();
            // The vehicle saved after switching automatic backup on is the change that must be
            // uploaded.
            FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(-1, "Polo", FieldKind.CAR));
            DalvoRixApp.updateWidgets();
            // Runs the service the change started so the upload has completed before the server's
            // stored file is read.
            AutoBackupForegroundServiceTest.runStartedService();
            // The server keeps uploaded files by path, so the backup file must already contain the
            // vehicle just saved.
            assertTrue(new String(server.files.get("/default/db.xml"), StandardCharsets.UTF_8).contains("<name>Polo</name>"));
            final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // The automatic backup is also expected to have posted a notification under this id.
            assertNotNull(shadowOf(notifications).getNotification(43995));
        } finally {
            ClientHolder.clear();
            AppSettings.getInstance().preferences.edit().remove("autobackup.dropbox").commit();
            server.stop();
        }
    }

    @Test
    public void backupAndRestoreRoundTripAfterSignIn() throws Exception {
        final DropboxStandInServer server = new DropboxStandInServer();
        server.start();
        ClientHolder.clear();
        try {
            // Saves the data whose figures the dialog texts below must report: one vehicle, named
            // Golf in the uploaded file, and the two refuelings counted again after the restore.
            DbActivityTest.saveVehicleWithRefuelings();
            final DropboxActivity activity = openAndSignIn();
            final View root = activity.getWindow().getDecorView();
            Screens.entry(root, activity.getString(R.string.backupToDropbox)).performClick();
            // BackupStats.describe builds the same summary text the app shows; the counts 2, 0, 0,
            // 0, 0, 0, 0 must match the saved data.
            final String described = BackupStats.describe(2, 0, 0, 0, 0, 0, 0);
            assertEquals(activity.getString(R.string.backedUpXVehiclesY, 1, described), DbActivityTest.waitForDialogText());
            assertTrue(new String(server.files.get("/default/db.xml"), StandardCharsets.UTF_8).contains("<name>Golf</name>"));

            // Deleting the only vehicle makes the restore observable, because afterwards its
            // refuelings can only come back from Dropbox.
            FuelDatabase.THE_INSTANCE.deleteVehicle(FuelDatabase.THE_INSTANCE.getAllVehicles().get(0).id);
            Screens.entry(root, activity.getString(R.string.restoreFromDropbox)).performClick();
            assertEquals(activity.getString(R.string.foundXVehiclesY, 1, described), DbActivityTest.waitForDialogText());
            // Confirming starts the restore, and waiting for the next dialog waits for it to
            // finish before the refuelings are counted.
            DbActivityTest.yes();
            DbActivityTest.waitForDialog();
            assertEquals(2, FuelDatabase.THE_INSTANCE.countRefuelings(FuelDatabase.THE_INSTANCE.getAllVehicles().get(0).id, null, null));
        } finally {
            ClientHolder.clear();
            server.stop();
        }
    }

    /** Starts the main menu with automatic restore on, once the backup of the given data is on Dropbox. */
    private static void resumeMainMenuWithBackupOnDropbox(final Runnable changeAfterBackup) throws Exception {
        DbActivityTest.saveVehicleWithRefuelings();
        // Builds a credential and loads it into ClientHolder directly, skipping the sign-in screen
        // so the backup can be uploaded before the main menu starts.
        final com.dropbox.core.oauth.DbxCredential credential = new com.dropbox.core.oauth.DbxCredential("standin-access-token", -1L, "standin-refresh-token", DropboxStandIn.APP_KEY);
        DropboxSync.storeCredential(RuntimeEnvironment.getApplication(), credential);
        ClientHolder.initialize(credential);
        DropboxBackupTask.uploadBackup();
        // The client is cleared after the upload, so the main menu has to set one up again from
        // the stored credential.
        ClientHolder.clear();
        final long backedUp = System.currentTimeMillis();
        // Waiting until the clock moves past the backup time makes any change that follows carry a
        // later timestamp than the backup, which the keep-local-changes test relies on.
        Screens.until(() -> System.currentTimeMillis() > backedUp);
        changeAfterBackup.run();
        AppSettings.getInstance().preferences.edit().putBoolean("autorestore.dropbox", true).commit();
        // Resets the last sync time in the shared session so that a sync from an earlier test does
        // not count for this one.
        DropboxSession.getInstance().lastSyncMillis = 0;
        // Starting the launcher with automatic restore switched on triggers the restore, and
        // settle waits for it before the caller asserts.
        ProgramStart.startLauncherActivity();
        Screens.settle();
    }

    @Test
    public void mainMenuRestoresTheDropboxBackupIntoAnEmptyDatabase() throws Exception {
        final DropboxStandInServer server = new DropboxStandInServer();
        server.start();
        try {
            // The database is emptied after the backup, so one vehicle and two refuelings can only
            // come from the restore.
            resumeMainMenuWithBackupOnDropbox(() -> new DbActivityTest().emptyDatabase());
            assertEquals(1, FuelDatabase.THE_INSTANCE.countVehicles());
            assertEquals(2, FuelDatabase.THE_INSTANCE.countRefuelings(-1, null, null));
        } finally {
            ClientHolder.clear();
            AppSettings.getInstance().preferences.edit().remove("autorestore.dropbox").commit();
            server.stop();
        }
    }

    @Test
    public void mainMenuKeepsLocalChangesNewerThanTheDropboxBackup() throws Exception {
        final DropboxStandInServer server = new DropboxStandInServer();
        server.start();
        try {
            // A vehicle saved after the backup makes the local data newer, so the restore must not
            // replace it: the backed-up vehicle and the new one both remain, giving 2.
            resumeMainMenuWithBackupOnDropbox(() -> FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(-1, "Polo", FieldKind.CAR)));
            assertEquals(2, FuelDatabase.THE_INSTANCE.countVehicles());
        } finally {
            ClientHolder.clear();
            AppSettings.getInstance().preferences.edit().remove("autorestore.dropbox").commit();
            server.stop();
        }
    }

    @Test
    public void restoreWithoutBackupOnDropboxSaysSoAndSignOutHidesTheButtons() throws Exception {
        final DropboxStandInServer server = new DropboxStandInServer();
        server.start();
        ClientHolder.clear();
        try {
            final DropboxActivity activity = openAndSignIn();
            final View root = activity.getWindow().getDecorView();
            Screens.entry(root, activity.getString(R.string.restoreFromDropbox)).performClick();
            // Nothing was uploaded to this test's fresh server, so a restore answers with the
            // no-backup dialog.
            assertEquals(activity.getString(R.string.noBackupOnDropbox), DbActivityTest.waitForDialogText());

            // Sign-out must return the screen to the not-signed-in state with the backup entry
            // hidden, and must also delete the stored credential.
            Screens.entry(root, activity.getString(R.string.signOutFromDropbox)).performClick();
            Screens.settle();
            final java.util.List<String> texts = ProgramStart.visibleTexts(root);
            assertTrue(texts.toString(), texts.contains(activity.getString(R.string.notSignedInToDropbox)) && !texts.contains(activity.getString(R.string.backupToDropbox)));
            assertEquals(null, DropboxSync.loadCredential(activity));
        } finally {
            ClientHolder.clear();
            server.stop();
        }
    }
}
