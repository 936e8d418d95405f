/*
 * Base for the list-screen tests. Each subclass supplies the menu and action labels, the database
 * table and a way to fill the entry form. The shared tests open the list from the main menu, add
 * entries through the form and compare the rows shown with notes read straight from the table.
 * Helpers drive context-menu edit and remove, partial fills for consumption, and CSV export and
 * import through a document picker that the test registers, using ContentResolver streams it
 * controls.
 */
package at.mivania.android.dalvorix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import android.view.View;
import dalvorix.CheckBoxView;
import dalvorix.FormModel;
import dalvorix.FuelDatabase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs the tire, oil, AdBlue and charging list screens share: entries saved through the form
 * are listed, and edit and remove act on the chosen row. Each kind's class names its screen.
 */
public abstract class LogListScreenTest {
    /**
     * Id of the vehicle added before each test; notes() reads only this vehicle's rows.
     */
    protected long vehicle;

    protected abstract int menuLabel();

    protected abstract int addLabel();

    protected abstract int editLabel();

    protected abstract int removeLabel();

    protected abstract String table();

    /** Fills the form with a valid entry. */
    protected abstract void fill(Activity form, String mileage, String quantity, String note);

    @Before
    public void addVehicle() {
        vehicle = Screens.addVehicle("Golf");
    }

    /**
     * Opens the form through the add option, fills it and presses OK. Callers check isFinishing on
     * the returned form to see whether it was accepted.
     */
    protected Activity add(final Activity list, final String mileage, final String quantity, final String note) throws Exception {
        Screens.optionsItem(list, addLabel());
        final Activity form = Screens.next(list);
        fill(form, mileage, quantity, note);
        Screens.ok(form);
        return form;
    }

    /** Adds a partial fill through the form. */
    protected Activity addPartial(final Activity list, final String mileage, final String quantity, final String note) throws Exception {
        Screens.optionsItem(list, addLabel());
        final Activity form = Screens.next(list);
        fill(form, mileage, quantity, note);
        ((CheckBoxView) FormModel.lastBuiltFor(form).field("partial")).setChecked(true);
        Screens.ok(form);
        return form;
    }

    /** Full, partial, full: the last row shows the consumption over both quantities since the first. */
    protected void assertConsumptionBetweenFullFills(final String expected) throws Exception {
        final Activity list = Screens.openFromMainMenu(menuLabel());
        add(list, "10000", "20", "first");
        addPartial(list, "10500", "2", "partial");
        add(list, "11000", "3", "last");
        final List<View> rows = Screens.rows(list);
        // Fills of 20, 2 and 3 at 10000, 10500 and 11000 must put the expected value between pipes
        // on the last row. The second check removes that row's text from all rows and requires
        // that the value appears nowhere else.
        assertTrue(Screens.text(row(rows, "last")), Screens.text(row(rows, "last")).contains("|" + expected + "|"));
        assertTrue(!texts(rows).replace(Screens.text(row(rows, "last")), "").contains(expected));
    }

    protected List<String> notes() {
        final List<String> notes = new ArrayList<>();
        // Rows come in tstamp order, so list equality checks the saving order too. The vehicle id
        // is a bound argument and the table name comes from the subclass.
        try (Cursor c = FuelDatabase.THE_INSTANCE.dbHelper.getReadableDatabase()
                .rawQuery("SELECT note FROM " + table() + " WHERE vehicleid=? ORDER BY tstamp", new String[] {"" + vehicle})) {
            while (c.moveToNext())
                notes.add(c.getString(0));
        }
        return notes;
    }

    protected static String texts(final List<View> rows) {
        final StringBuilder all = new StringBuilder();
        for (final View row : rows)
            all.append(Screens.text(row)).append('\n');
        return all.toString();
    }

    protected static View row(final List<View> rows, final String text) {
        for (final View row : rows)
            if (Screens.text(row).contains(text))
                return row;
        // The failure lists every row's text, so a wrong label shows up in the message.
        throw new AssertionError(text + " not in " + texts(rows));
    }

    /** The form stays open with the error message and nothing is saved. */
    protected void assertRefused(final Activity form, final String message) {
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Checked through notes(): the table holds no note for this vehicle.
        assertTrue(!form.isFinishing() && notes().isEmpty());
    }

    /** Lets the list's file action go to the user's choice of document (one the test holds). */
    private static Intent chooseDocument(final Activity list, final int menuLabel, final String action) throws Exception {
        final Intent filter = new Intent(action).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        final ComponentName picker = new ComponentName("com.android.documentsui", "Picker");
        shadowOf(list.getPackageManager()).addActivityIfNotPresent(picker);
        final IntentFilter intentFilter = new IntentFilter(action);
        intentFilter.addCategory(Intent.CATEGORY_OPENABLE);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        intentFilter.addDataType("*/*");
        shadowOf(list.getPackageManager()).addIntentFilterForActivity(picker, intentFilter);
        Screens.optionsItem(list, menuLabel);
        Screens.settle();
        Intent started;
        // Started activities are skipped until one has the wanted action. Running out means the
        // list showed something else instead, and the error includes the dialog and toast texts.
        do {
            final org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
            if (next == null)
                throw new AssertionError("no document chosen: " + Screens.dialogTexts() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            started = next.intent;
        } while (!action.equals(started.getAction()));
        return started;
    }

    /** Runs the list's CSV export into a document and returns what was written. */
    protected String export(final Activity list, final int menuLabel) throws Exception {
        final Intent request = chooseDocument(list, menuLabel, Intent.ACTION_CREATE_DOCUMENT);
        final Uri uri = Uri.parse("content://docs/export.csv");
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Output for the URI sent back as the picker's result goes into this buffer, and
        // Screens.until waits until some bytes have arrived.
        shadowOf(list.getContentResolver()).registerOutputStream(uri, written);
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        Screens.until(() -> written.size() > 0);
        return written.toString(StandardCharsets.UTF_8.name());
    }

    /** Runs the list's CSV import of the text and confirms it. */
    protected void importCsv(final Activity list, final int menuLabel, final String csv) throws Exception {
        final Intent request = chooseDocument(list, menuLabel, Intent.ACTION_OPEN_DOCUMENT);
        final Uri uri = Uri.parse("content://docs/import.csv");
        shadowOf(list.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)));
        // The dialog shown before the result is delivered is remembered, so the wait ends when a
        // new dialog appears, which confirm then accepts.
        final android.app.Dialog shown = ShadowDialog.getLatestDialog();
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // the file is read on a thread of its own, which may not have started when the app looks idle
        Screens.until(() -> ShadowDialog.getLatestDialog() != shown);
        Screens.confirm();
        Screens.settle();
    }

    /** Exports two entries, removes them, imports the file: the entries are back and listed. */
    protected void exportAndImportRoundTrip(final int exportLabel, final int importLabel) throws Exception {
        final Activity list = Screens.openFromMainMenu(menuLabel());
        add(list, "12000", "4.5", "first");
        add(list, "18000", "10", "second");
        final String csv = export(list, exportLabel);
        // Two entries must give four non-blank lines. The dialog texts are added to the message to
        // show why an export fell short.
        assertEquals(csv + Screens.dialogTexts(), 4, csv.trim().split("\n").length);
        // The table is emptied directly in the database, so only the import can bring the entries
        // back.
        FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().delete(table(), null, null);
        importCsv(list, importLabel, csv);
        Screens.until(() -> notes().size() == 2);
        assertEquals(List.of("first", "second"), notes());
        assertEquals(2, Screens.rows(list).size());
    }

    @Test
    public void twoEntriesSavedThroughTheFormAreListed() throws Exception {
        final Activity list = Screens.openFromMainMenu(menuLabel());
        // isFinishing shows that the form accepted the entry and closed.
        assertTrue(add(list, "12000", "4.5", "first").isFinishing());
        assertTrue(add(list, "18000", "10", "second").isFinishing());
        assertEquals(List.of("first", "second"), notes());
        final List<View> rows = Screens.rows(list);
        assertEquals(texts(rows), 2, rows.size());
        row(rows, "first");
        row(rows, "second");
    }

    @Test
    public void editAndRemoveActOnTheChosenRow() throws Exception {
        final Activity list = Screens.openFromMainMenu(menuLabel());
        add(list, "12000", "4.5", "first");
        add(list, "18000", "10", "second");
        // Edit is chosen on the second row, so only that row's note changes, leaving the order
        // first, changed.
        Screens.contextItem(list, row(Screens.rows(list), "second"), editLabel());
        final Activity edit = Screens.next(list);
        Screens.type(edit, "note", "changed");
        Screens.ok(edit);
        assertEquals(List.of("first", "changed"), notes());
        assertTrue(texts(Screens.rows(list)).contains("changed"));

        // Remove asks for confirmation; once it is given, one row and one note remain.
        Screens.contextItem(list, row(Screens.rows(list), "first"), removeLabel());
        Screens.confirm();
        assertEquals(List.of("changed"), notes());
        assertEquals(1, Screens.rows(list).size());
    }
}
