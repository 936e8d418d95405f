/*
 * Robolectric tests of the database screen. They cover backup to a file and restore from one, the
 * cloud rows against a backup server started in the test, the error for a file that is no backup,
 * the account check and the help menu. Static helpers, usable by other tests, open the screen from
 * the main menu, seed a vehicle with two refuelings, register a file picker and a content URI
 * backed by a real file, and wait until a new dialog shows. waitForDialog keeps the dialog it
 * returned in a static field, so yes presses that dialog and the next wait needs a newer one.
 */
package at.mivania.android.dalvorix.gui.db;

import at.mivania.android.dalvorix.gui.Screens;
import static at.mivania.android.dalvorix.gui.Screens.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import dalvorix.AppSettings;
import dalvorix.BackupStandInServer;
import dalvorix.BackupStats;
import dalvorix.FieldKind;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import dalvorix.Refueling;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DbActivityTest {

    /** Opens the database screen from the main menu entry (code 22). */
    public static DbActivity openFromMainMenu() throws Exception {
        final Activity main = ProgramStart.startLauncherActivity();
        entry(main.getWindow().getDecorView(), main.getString(R.string.menuItemDatabase)).performClick();
        // The main activity only records the intent; building DbActivity from it with setup runs
        // create, start and resume, so the screen is live for the test.
        final Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DbActivity.class, started).setup().get();
    }

    public static void saveVehicleWithRefuelings() throws Exception {
        // The refuelings are attached to the id that saveVehicle returns, not to the -1 passed in.
        final long vid = FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(-1, "Golf", FieldKind.CAR));
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vid, 1_600_000_000_000L, 1000, 40, 60, "EUR", false, "first", "Diesel"));
        // The second refueling carries the note second, which the file-backup test looks for in
        // the XML.
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vid, 1_600_100_000_000L, 1600, 35, 55, "EUR", false, "second", "Diesel"));
    }

    /** Lets the system file picker answer the storage framework intents. */
    public static void installPicker(final String action) {
        final ComponentName picker = new ComponentName("com.android.documentsui", "Picker");
        // Registering a component with a matching filter gives the screen's document intent an
        // activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        final IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        // The openable and default categories and any MIME type let an openable-document intent of
        // any type match this filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType throws its checked exception only for a malformed type, so it is turned
            // into an assertion failure.
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
    }

    /** A document of the picker, backed by the given file. */
    public static Uri document(final File file) {
        // The URI only borrows the file's name; the suppliers registered below send reads and
        // writes on it to the real file.
        final Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/" + file.getName());
        final org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Each request opens a new stream; the checked IOException is rethrown unchecked because
        // the supplier cannot throw it.
        resolver.registerOutputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileOutputStream(file);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        resolver.registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        return uri;
    }

    /**
     * The database and the settings are process-wide singletons that outlive a test's application:
     * tests start with the database empty and the settings read from their own application.
     */
    @Before
    public void emptyDatabase() {
        AppSettings.instance = null;
        dalvorix.SettingsModel.instance = null;
        // The counts later tests assert depend on no rows from an earlier test being left behind.
        for (final NameValuePair vehicle : FuelDatabase.THE_INSTANCE.getAllVehicles())
            FuelDatabase.THE_INSTANCE.deleteVehicle(vehicle.id);
    }

    static Intent pickFile(final DbActivity activity, final String row, final String action, final File file) {
        installPicker(action);
        // The backup label is used for the row value backup and the restore label for any other
        // value.
        entry(activity.getWindow().getDecorView(), activity.getString(row.equals("backup") ? R.string.backupToFileOrStorage : R.string.restoreFromFileOrStorage)).performClick();
        final Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        // The result is delivered at once with a URI from document, so the screen reads or writes
        // the given file.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document(file)));
        return request;
    }

    /**
     * The dialog last returned by waitForDialog; a later wait skips it even while it is still the
     * latest.
     */
    private static Dialog shown;

    /** Runs posted and background work until a new dialog shows; returns it. */
    public static AlertDialog waitForDialog() throws Exception {
        // Loops until the latest dialog is a showing AlertDialog other than the one returned
        // before; Screens.until fails after its deadline.
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        shown = ShadowDialog.getLatestDialog();
        return (AlertDialog) shown;
    }

    public static String waitForDialogText() throws Exception {
        // Reads the dialog's standard message view.
        return ((TextView) waitForDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static void clickRow(final Activity activity, final int label) {
        entry(activity.getWindow().getDecorView(), activity.getString(label)).performClick();
    }

    public static void yes() {
        ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void backupToFileWritesTheXmlAndReportsTheCounts() throws Exception {
        saveVehicleWithRefuelings();
        final DbActivity activity = openFromMainMenu();
        final File file = new File(activity.getCacheDir(), "db.xml");
        final Intent request = pickFile(activity, "backup", Intent.ACTION_CREATE_DOCUMENT, file);
        // The file name passed in becomes the suggested title of the create-document request.
        assertEquals("db.xml", request.getStringExtra(Intent.EXTRA_TITLE));
        final String message = waitForDialogText();
        // The file is read only after the report dialog has shown.
        final String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<name>Golf</name>") && xml.contains("<note>second</note>"));
        // The report must mention one vehicle and two refuelings; contains only checks that both
        // digits appear somewhere in it.
        assertTrue(message, message.contains("1") && message.contains("2"));
    }

    @Test
    public void restoreFromFileBringsBackEveryEntryAfterTheConfirmation() throws Exception {
        saveVehicleWithRefuelings();
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "db.xml");
        // The backup is written straight from the database export, and the vehicle is then
        // deleted, so the restore starts from an empty database.
        dalvorix.XmlUtils.writeXml(FuelDatabase.THE_INSTANCE.exportToXml(), new java.io.FileOutputStream(file), "utf8");
        FuelDatabase.THE_INSTANCE.deleteVehicle(FuelDatabase.THE_INSTANCE.getAllVehicles().get(0).id);
        assertEquals(0, FuelDatabase.THE_INSTANCE.countVehicles());

        final DbActivity activity = openFromMainMenu();
        pickFile(activity, "restore", Intent.ACTION_OPEN_DOCUMENT, file);
        final String question = waitForDialogText();
        // Before confirming, the dialog only describes the file: one vehicle, and the 2 passed
        // first to describe for the refuelings saved above; the database is still empty.
        assertEquals(activity.getString(R.string.foundXVehiclesY, 1, BackupStats.describe(2, 0, 0, 0, 0, 0, 0)), question);
        assertEquals(0, FuelDatabase.THE_INSTANCE.countVehicles());
        yes();
        assertEquals(activity.getString(R.string.restoredXVehiclesY, 1, BackupStats.describe(2, 0, 0, 0, 0, 0, 0)), waitForDialogText());
        assertEquals(1, FuelDatabase.THE_INSTANCE.countVehicles());
        // The restored vehicle's id is read back from the database instead of reusing the one
        // saved before.
        final long vid = FuelDatabase.THE_INSTANCE.getAllVehicles().get(0).id;
        assertEquals(2, FuelDatabase.THE_INSTANCE.countRefuelings(vid, null, null));
    }

    @Test
    public void serverBackupCheckRestoreAndDeleteWorkAgainstTheStandIn() throws Exception {
        // The server is stopped in finally, so a failed assertion still shuts it down.
        final BackupStandInServer server = new BackupStandInServer();
        server.start();
        try {
            saveVehicleWithRefuelings();
            // commit writes the account settings at once, so the screen finds them when it checks
            // for an account.
            AppSettings.getInstance().preferences.edit().putString("account.user", "anna").putString("account.pass", "secret").commit();
            final DbActivity activity = openFromMainMenu();
            clickRow(activity, R.string.backupToCloud);
            assertEquals(activity.getString(R.string.reallyOverwriteDataInCloud), waitForDialogText());
            yes();
            assertEquals(activity.getString(R.string.backedUpXVehiclesY, 1, BackupStats.describe(2, 0, 0, 0, 0, 0, 0)), waitForDialogText());
            assertEquals(1, server.backups.size());

            clickRow(activity, R.string.checkBackupOnServer);
            final String checked = waitForDialogText();
            // The check message embeds a value at the placeholder; formatting with # and keeping
            // the text before it compares only the fixed prefix.
            assertTrue(checked, checked.startsWith(activity.getString(R.string.backupOnServerFromX, "#").split("#")[0]));

            // Deleting the only vehicle first shows that the refuelings counted below come back
            // from the server.
            FuelDatabase.THE_INSTANCE.deleteVehicle(FuelDatabase.THE_INSTANCE.getAllVehicles().get(0).id);
            clickRow(activity, R.string.restoreFromCloud);
            assertEquals(activity.getString(R.string.foundXVehiclesY, 1, BackupStats.describe(2, 0, 0, 0, 0, 0, 0)), waitForDialogText());
            yes();
            // Waiting for the report dialog lets the restore finish before the refuelings are
            // counted.
            waitForDialog();
            assertEquals(2, FuelDatabase.THE_INSTANCE.countRefuelings(FuelDatabase.THE_INSTANCE.getAllVehicles().get(0).id, null, null));

            clickRow(activity, R.string.deleteBackupOnServer);
            assertEquals(activity.getString(R.string.reallyWantToDeleteBackup), waitForDialogText());
            yes();
            assertEquals(activity.getString(R.string.backupDeleted), waitForDialogText());
            assertTrue(server.backups.isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverRowsWithoutAccountSayOneIsNeeded() throws Exception {
        // With both account keys removed, even a restore row must answer with the account-needed
        // message.
        AppSettings.getInstance().preferences.edit().remove("account.user").remove("account.pass").commit();
        final DbActivity activity = openFromMainMenu();
        clickRow(activity, R.string.restoreFromCloud);
        assertEquals(activity.getString(R.string.accountIsNecessaryForThis), waitForDialogText());
    }

    @Test
    public void restoreFromAFileThatIsNoBackupShowsAnErrorAndKeepsTheData() throws Exception {
        saveVehicleWithRefuelings();
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "no backup".getBytes(StandardCharsets.UTF_8));
        final DbActivity activity = openFromMainMenu();
        pickFile(activity, "restore", Intent.ACTION_OPEN_DOCUMENT, file);
        final AlertDialog dialog = waitForDialog();
        // The title view is read through the AppCompat alert title id, since the dialog is an
        // AppCompat AlertDialog.
        assertEquals(activity.getString(R.string.error), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(1, FuelDatabase.THE_INSTANCE.countVehicles());
        // Both refuelings saved before are still counted, so the failed restore changed nothing.
        assertEquals(2, FuelDatabase.THE_INSTANCE.countRefuelings(-1, null, null));
    }

    @Test
    public void serverRestoreWithoutBackupSaysThereIsNone() throws Exception {
        final BackupStandInServer server = new BackupStandInServer();
        server.start();
        try {
            AppSettings.getInstance().preferences.edit().putString("account.user", "ben").putString("account.pass", "pw").commit();
            final DbActivity activity = openFromMainMenu();
            clickRow(activity, R.string.restoreFromCloud);
            // With an account but no upload, the server holds no backup and the screen must say
            // so.
            assertEquals(activity.getString(R.string.noBackupOnServer), waitForDialogText());
        } finally {
            server.stop();
        }
    }

    @Test
    public void helpInTheMenuShowsTheBackupHelp() throws Exception {
        final DbActivity activity = openFromMainMenu();
        // A real MenuBuilder lets performIdentifierAction dispatch the item to the activity as a
        // tapped menu item would.
        final android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(activity.getString(R.string.help), menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // The help fragment is added through a transaction; settling runs it before the fragment
        // manager is searched by tag.
        Screens.settle();
        final androidx.fragment.app.Fragment help = activity.getSupportFragmentManager().findFragmentByTag("ShowHelpFragment");
        assertNotNull(help);
        // The idHtml argument names the raw HTML resource, so the backup and restore page is the
        // one shown.
        assertEquals(R.raw.backup_restore, help.getArguments().getInt("idHtml"));
    }
}
