/*
 * Robolectric tests for the refueling screens. They cover entering refuelings through the form,
 * listing them with their consumption, editing and removing them from a row's context menu, CSV
 * export and import through the storage framework, the table line limit, a missing vehicle and
 * printing. Each test starts from metric units, no line limit, empty refueling and vehicle tables
 * and one vehicle named Golf. Static helpers find views by type and text, open main menu entries
 * and answer options menus, context menus and dialogs. Other helpers register a document picker
 * and its files, and capture the print manager's job so its pages can be drawn on bitmap canvases.
 * The list loads through its view model, so tests poll until its data changes before reading
 * texts.
 */
package at.mivania.android.dalvorix.gui.refueling;

import at.mivania.android.dalvorix.gui.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import dalvorix.AppSettings;
import dalvorix.DistanceUnit;
import dalvorix.FieldKind;
import dalvorix.FormLayout;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import dalvorix.PrintPdfAdapter;
import dalvorix.Refueling;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RefuelingListLiveDataActivityTest {
    /**
     * Id of the Golf vehicle saved before each test.
     */
    private long vehicleId;

    @Before
    public void addVehicle() {
        // Metric units give the [km] and [l] units the tests expect, and turning the line limit
        // off keeps every row visible.
        AppSettings.getInstance().setUnitsSystem(DistanceUnit.METRIC);
        AppSettings.getInstance().putBoolean("table.line.uselimit", false).commit();
        // Both tables are emptied so each test starts with only the vehicle saved next.
        FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().execSQL("DELETE FROM refueling");
        FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().execSQL("DELETE FROM vehicle");
        vehicleId = FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(-1, "Golf", FieldKind.CAR));
    }

    /**
     * Depth-first search that returns the first view of the given type that shows exactly the
     * given text, or any view of that type when text is null. A non-null text casts the view to
     * TextView, so it only works with text view types. Returns null when nothing matches.
     */
    public static View find(final View view, final Class<?> type, final String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText())))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Opens a main menu entry and starts the screen it asks for. */
    public static Activity openFromMainMenu(final int label) throws Exception {
        final Activity main = ProgramStart.startLauncherActivity();
        ((View) find(main.getWindow().getDecorView(), TextView.class, main.getString(label))).performClick();
        // The click only records the intent. The activity class it names is built and set up here
        // from that intent.
        final Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /**
     * Sets the text of a form field's edit view by key. This only works on NewRefuelingActivity2,
     * whose form model is reached through form.form.
     */
    public static void type(final Activity activity, final String key, final String text) {
        ((EditText) ((NewRefuelingActivity2) activity).form.form.field(key).getView()).setText(text);
    }

    /**
     * Returns the first FormLayout in the window; its okButton submits the form.
     */
    public static FormLayout formOf(final Activity activity) {
        return (FormLayout) find(activity.getWindow().getDecorView(), FormLayout.class, null);
    }

    /**
     * Opens a new refueling form, sets its date to the given day at 10:00 of a fixed month, types
     * mileage, quantity and price, and presses OK. The form is returned so callers can check
     * whether it finished.
     */
    private NewRefuelingActivity2 enter(final int day, final String mileage, final String quantity, final String price)
            throws Exception {
        final NewRefuelingActivity2 form = (NewRefuelingActivity2) openFromMainMenu(R.string.menuItemNewRefueling);
        final Calendar date = Calendar.getInstance();
        // Milliseconds are left as they were from getInstance, unlike in at().
        date.set(2024, Calendar.MARCH, day, 10, 0, 0);
        form.onDateChanged(date);
        type(form, "mileage", mileage);
        type(form, "quantity", quantity);
        type(form, "price", price);
        formOf(form).okButton.performClick();
        return form;
    }

    @Test
    public void savedRefuelingsAreListedWithTheirConsumption() throws Exception {
        // Both entries must be accepted. The second has the first as its predecessor 500 km
        // earlier.
        assertTrue(enter(1, "1000", "40", "60").isFinishing());
        assertTrue(enter(8, "1500", "30", "45").isFinishing());

        final RefuelingListLiveDataActivity list = (RefuelingListLiveDataActivity) openFromMainMenu(R.string.menuItemRefuelings);
        // The view model's data is null until the background load ends, so texts are read only
        // after it arrives.
        Screens.until(() -> list.viewModel.getData().getValue() != null);
        final List<String> texts = ProgramStart.visibleTexts(list.getWindow().getDecorView());
        // Mileages show with one decimal, and 30 l over 500 km is 30 / 500 × 100 = 6.00 per 100
        // km.
        assertTrue(texts.toString(), texts.contains("1500.0"));
        assertTrue(texts.toString(), texts.contains("1000.0"));
        // 30 l over 500 km
        assertTrue(texts.toString(), texts.contains("6.00"));
    }

    @Test
    public void aZeroQuantityIsRefused() throws Exception {
        // Quantity 0 must be refused: the form stays open, the alert names quantity, and no
        // refueling is stored.
        final NewRefuelingActivity2 form = enter(1, "1000", "0", "60");
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.xMustBeGreaterThan0, form.getString(R.string.quantity)),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, FuelDatabase.THE_INSTANCE.queryRefuelings(0, vehicleId, false).getCount());
    }

    /** Long-presses the table row that shows the text and picks the context menu item. */
    public static void longPressAndPick(final Activity activity, final String rowText, final String item) throws InterruptedException {
        // The row is the parent of the text view showing rowText, and its long click must be
        // handled. The context menu then appears as the latest dialog, a list whose items are
        // compared by their string form.
        assertTrue(((View) find(activity.getWindow().getDecorView(), TextView.class, rowText).getParent()).performLongClick());
        final AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        final List<String> items = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++)
            items.add(String.valueOf(menu.getListView().getAdapter().getItem(i)));
        assertTrue(items.toString(), items.contains(item));
        // Clicks by position, so the first item with that title is chosen.
        shadowOf(menu).clickOnItem(items.indexOf(item));
        Screens.settle();
    }

    public static void confirm() throws InterruptedException {
        // The latest dialog may be a platform AlertDialog or an AndroidX one, and each has its own
        // getButton. Either way the positive button is clicked, then Screens.settle runs.
        final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        Screens.settle();
    }

    @Test
    public void aRefuelingIsEditedAndRemovedFromItsRow() throws Exception {
        enter(1, "1000", "40", "60");
        enter(8, "1500", "30", "45");
        // The list is built through a controller, so the test can pause and resume it later. The
        // activity from the menu is only used for its intent.
        final ActivityController<RefuelingListLiveDataActivity> controller = Robolectric.buildActivity(
                RefuelingListLiveDataActivity.class, openFromMainMenu(R.string.menuItemRefuelings).getIntent()).setup();
        final RefuelingListLiveDataActivity list = controller.get();
        Screens.until(() -> list.viewModel.getData().getValue() != null);
        // The latest refueling is the 1500 km one; its id is used to read it back after the edit
        // and the removal.
        final long id = FuelDatabase.THE_INSTANCE.getPreviousRefueling(vehicleId, Long.MAX_VALUE, true).recordId;

        longPressAndPick(list, "1500.0", list.getString(R.string.editRefueling));
        final Intent edit = shadowOf(list).getNextStartedActivity();
        final NewRefuelingActivity2 form = Robolectric.buildActivity(NewRefuelingActivity2.class, edit).setup().get();
        // The edit form is filled from the chosen row.
        assertEquals("1500.0", ((EditText) form.form.form.field("mileage").getView()).getText().toString());
        type(form, "quantity", "25");
        formOf(form).okButton.performClick();
        assertTrue(form.isFinishing());
        // The stored consumption field holds the entered quantity, so 25 l reads back as 25.0.
        assertEquals(25.0, FuelDatabase.THE_INSTANCE.getRefueling(id).consumption, 0.001);

        // Pausing and resuming makes the list load again. The wait ends only when the data is a
        // different object from the one held before.
        final Object before = list.viewModel.getData().getValue();
        controller.pause().resume();
        Screens.until(() -> list.viewModel.getData().getValue() != before);
        // 25 l over 500 km now shows as 5.00.
        assertTrue(ProgramStart.visibleTexts(list.getWindow().getDecorView()).contains("5.00"));

        longPressAndPick(list, "1500.0", list.getString(R.string.removeRefueling));
        // The current data is kept before confirming, so the wait below ends only after the list
        // reloads following the removal.
        final Object edited = list.viewModel.getData().getValue();
        confirm();
        Screens.until(() -> list.viewModel.getData().getValue() != edited);
        assertEquals(null, FuelDatabase.THE_INSTANCE.getRefueling(id));
        assertFalse(ProgramStart.visibleTexts(list.getWindow().getDecorView()).contains("1500.0"));
    }

    /** The text of the message in the dialog shown last. */
    public static String dialogMessage() {
        // Returns an empty string when no dialog is showing or its message view is not a TextView.
        // Callers polling for a message then simply see no match yet.
        final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing())
            return "";
        final View message = dialog.getWindow().getDecorView().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : "";
    }

    /** Picks an item of the screen's options menu by its title. */
    public static void pickOption(final Activity activity, final String title) throws InterruptedException {
        // The options menu is built into a fresh RoboMenu through the activity's own
        // onCreateOptionsMenu. A title that is not in it fails the test.
        final RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                ((RoboMenuItem) menu.getItem(i)).click();
                Screens.settle();
                return;
            }
        throw new AssertionError("no option " + title);
    }

    /** Lets the storage framework answer the screen's next document request with the file. */
    public static void answerDocumentRequest(final Activity activity, final String action, final Uri document) {
        // The screen must have asked for a result with the expected action. The document is handed
        // back as RESULT_OK with the uri as data.
        final Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document));
    }

    /** A document the storage framework hands out for writing; its bytes end up in the stream. */
    public static Uri newDocument(final Activity activity, final ByteArrayOutputStream content) {
        // Writes the resolver opens for this content uri go to the registered stream, so the test
        // can read the exported bytes.
        final Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aexport.csv");
        shadowOf(activity.getContentResolver()).registerOutputStream(document, content);
        return document;
    }

    /** Makes the storage framework's document picker known, as a device has it. */
    public static void offerDocumentPicker(final Activity activity, final String action) {
        // A resolve info is registered for the action with the openable category and any type, so
        // a lookup for that intent resolves to a picker.
        final ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(action).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), picker);
    }

    /**
     * Epoch milliseconds for the given day and hour of the fixed month, with minutes, seconds and
     * milliseconds zeroed so timestamps compare exactly.
     */
    private long at(final int day, final int hour) {
        final Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.MARCH, day, hour, 0, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTimeInMillis();
    }

    @Test
    public void exportWritesTheCsvFileAsTheCodeBuildsIt() throws Exception {
        // Saved straight to the database: a full refueling with a note, then a partial one with an
        // empty note, which export as 0 and 1.
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vehicleId, at(1, 10), 1000, 40, 60, "EUR", false, "first", "Diesel"));
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vehicleId, at(8, 18), 1500, 30, 45, "EUR", true, "", "Diesel"));
        final Activity list = openFromMainMenu(R.string.menuItemRefuelings);
        // The picker must be registered before the export option is picked.
        offerDocumentPicker(list, Intent.ACTION_CREATE_DOCUMENT);
        final ByteArrayOutputStream file = new ByteArrayOutputStream();

        pickOption(list, list.getString(R.string.exportRefuelings));
        answerDocumentRequest(list, Intent.ACTION_CREATE_DOCUMENT, newDocument(list, file));
        // The export runs in the background, and its end shows as a dialog counting 2 refuelings.
        Screens.until(() -> dialogMessage().equals(list.getString(R.string.exportedXRefuelings, 2)));

        // The line ends after the header and the unit line are the empty format literal of
        // ExportTask2.buildHeaderLine: both run into the first refueling's line.
        assertEquals(list.getString(R.string.mileage) + "," + list.getString(R.string.consumption) + ","
                        + list.getString(R.string.price) + "," + list.getString(R.string.currency) + ","
                        + list.getString(R.string.date) + "," + list.getString(R.string.time) + ","
                        + list.getString(R.string.partialRefuelingHyph).replace("-\n", "").replace("\n", " ") + ","
                        + list.getString(R.string.note) + "," + list.getString(R.string.fuelType)
                        + "[km],[l],,,,,,,"
                        + "1000.0,40.00,60.00,EUR,2024-03-01,10:00,0,first,Diesel\n"
                        + "1500.0,30.00,45.00,EUR,2024-03-08,18:00,1,,Diesel\n",
                file.toString("UTF-8").replace(System.lineSeparator(), "\n"));
    }

    @Test
    public void importAddsTheRowsOfACsvFile() throws Exception {
        final RefuelingListLiveDataActivity list = (RefuelingListLiveDataActivity) openFromMainMenu(R.string.menuItemRefuelings);
        Screens.until(() -> list.viewModel.getData().getValue() != null);
        final Object before = list.viewModel.getData().getValue();
        offerDocumentPicker(list, Intent.ACTION_OPEN_DOCUMENT);
        final File file = new File(list.getCacheDir(), "import.csv");
        // Semicolon-separated with decimal commas, a unit line and two full refuelings.
        Files.write(file.toPath(), ("Mileage;Quantity;Price;Currency;Date;Time;Partial;Note;Fuel\n"
                + "[km];[l];;;;;;;\n"
                + "1000,0;40,00;60,00;EUR;2024-03-01;10:00;0;first;Diesel\n"
                + "1500,0;30,00;45,00;EUR;2024-03-08;18:00;0;;Diesel\n").getBytes(StandardCharsets.UTF_8));

        pickOption(list, list.getString(R.string.importRefuelings));
        answerDocumentRequest(list, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file));
        // Import first asks for confirmation with the number of rows read, then reports 2 of 2
        // added.
        Screens.until(() -> dialogMessage().equals(list.getString(R.string.reallyImportXRefuelingsFromCsvFile, 2)));
        confirm();
        Screens.until(() -> dialogMessage().equals(list.getString(R.string.importedXofYRefuelingsToDb, 2, 2)));

        final Refueling last = FuelDatabase.THE_INSTANCE.getPreviousRefueling(vehicleId, Long.MAX_VALUE, true);
        assertEquals(at(8, 18), last.timestamp);
        assertEquals(1500.0, last.mileage, 0.001);
        // Consumption holds the imported quantity of 30.
        assertEquals(30.0, last.consumption, 0.001);
        Screens.until(() -> list.viewModel.getData().getValue() != before);
        // Once the data is replaced, the list shows 6.00 for the second row.
        assertTrue(ProgramStart.visibleTexts(list.getWindow().getDecorView()).contains("6.00"));
    }

    @Test
    public void withoutAVehicleNoRefuelingScreenOpens() throws Exception {
        // Removes the vehicle saved in setup.
        FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().execSQL("DELETE FROM vehicle");
        final Activity main = ProgramStart.startLauncherActivity();
        ((View) find(main.getWindow().getDecorView(), TextView.class, main.getString(R.string.menuItemNewRefueling))).performClick();
        // The new refueling entry starts nothing and shows a dialog instead. The list opened from
        // the menu finishes at once with a toast.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.addAtLeastOneVehicle), dialogMessage());

        final Activity list = openFromMainMenu(R.string.menuItemRefuelings);
        assertTrue(list.isFinishing());
        assertEquals(list.getString(R.string.addAtLeastOneVehicle), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTableLineLimitKeepsTheConsumptionOfTheRowsLeftOut() throws Exception {
        // With a limit of one line, only the newest row shows, followed by a line counting 1 more.
        // Its 6.00 still comes from the hidden row's 1000 km.
        AppSettings.getInstance().putBoolean("table.line.uselimit", true).putInt(1, "table.line.limit").commit();
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vehicleId, at(1, 10), 1000, 40, 60, "EUR", false, "", "Diesel"));
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vehicleId, at(8, 18), 1500, 30, 45, "EUR", false, "", "Diesel"));
        final RefuelingListLiveDataActivity list = (RefuelingListLiveDataActivity) openFromMainMenu(R.string.menuItemRefuelings);
        Screens.until(() -> list.viewModel.getData().getValue() != null);
        final List<String> texts = ProgramStart.visibleTexts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1500.0", "6.00", list.getString(R.string.xMore, 1))));
        assertFalse(texts.contains("1000.0"));
    }

    @Test
    public void aRefusedEditKeepsTheOldRow() throws Exception {
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vehicleId, at(1, 10), 1000, 40, 60, "EUR", false, "first", "Diesel"));
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vehicleId, at(8, 18), 1500, 30, 45, "EUR", false, "", "Diesel"));
        final RefuelingListLiveDataActivity list = (RefuelingListLiveDataActivity) openFromMainMenu(R.string.menuItemRefuelings);
        Screens.until(() -> list.viewModel.getData().getValue() != null);
        final long id = FuelDatabase.THE_INSTANCE.getPreviousRefueling(vehicleId, Long.MAX_VALUE, true).recordId;

        longPressAndPick(list, "1500.0", list.getString(R.string.editRefueling));
        final NewRefuelingActivity2 form = Robolectric.buildActivity(NewRefuelingActivity2.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // 900 km is below the previous 1000 km, so the edit is refused and the stored 1500 km
        // stays.
        type(form, "mileage", "900");
        formOf(form).okButton.performClick();

        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.mileageMustLieBetweenNeighbours), dialogMessage());
        assertEquals(1500.0, FuelDatabase.THE_INSTANCE.getRefueling(id).mileage, 0.001);
    }

    /**
     * Lets the screen's print manager hand the document adapter of the next print job to the
     * result (a device's print service would lay it out and draw its pages).
     */
    public static AtomicReference<PrintDocumentAdapter> capturePrintJob(final Activity activity) throws Exception {
        // Replaces the manager's service with a proxy that returns null for every call, so no
        // print UI runs. A print call hands its second argument's mDocumentAdapter to the result.
        final AtomicReference<PrintDocumentAdapter> job = new AtomicReference<>();
        final PrintManager manager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // Under Robolectric the manager's context is the activity's base context, not the activity.
        final Field context = PrintManager.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(manager, activity);
        final Field service = PrintManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(manager, Proxy.newProxyInstance(PrintManager.class.getClassLoader(),
                new Class<?>[] {service.getType()}, (proxy, method, args) -> {
                    if (method.getName().equals("print")) {
                        final Field adapter = args[1].getClass().getDeclaredField("mDocumentAdapter");
                        adapter.setAccessible(true);
                        job.set((PrintDocumentAdapter) adapter.get(args[1]));
                    }
                    return null;
                }));
        return job;
    }

    /** Lays the print job out on A4 and draws its pages on bitmap canvases; the texts drawn. */
    public static List<String> drawPages(final PrintPdfAdapter adapter) throws Exception {
        final List<String> texts = new ArrayList<>();
        // The page count comes from laying the document out on A4 without margins.
        final int pages = adapter.countPages(new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
        // PdfDocument.Page has no public constructor, so pages are made reflectively around the
        // recording canvas.
        final Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class,
                PdfDocument.PageInfo.class);
        page.setAccessible(true);
        for (int i = 0; i < pages; i++) {
            // 595 by 842 is A4 in points. The canvas subclass records each text in drawing order
            // before drawing it.
            final Canvas canvas = new Canvas(Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(final String text, final float x, final float y, final Paint paint) {
                    texts.add(text);
                    super.drawText(text, x, y, paint);
                }
            };
            adapter.drawPage(page.newInstance(canvas, new PdfDocument.PageInfo.Builder(595, 842, i).create()));
        }
        return texts;
    }

    @Test
    public void printDrawsTheTableOfAllRefuelings() throws Exception {
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vehicleId, at(1, 10), 1000, 40, 60, "EUR", false, "first", "Diesel"));
        FuelDatabase.THE_INSTANCE.saveRefueling(new Refueling(vehicleId, at(8, 18), 1500, 30, 45, "EUR", false, "", "Diesel"));
        final Activity list = openFromMainMenu(R.string.menuItemRefuelings);
        final AtomicReference<PrintDocumentAdapter> job = capturePrintJob(list);

        pickOption(list, list.getString(R.string.print));
        // Printing asks first whether to print all refuelings.
        assertEquals(list.getString(R.string.printAllRefuelingsQuestion), dialogMessage());
        confirm();
        // The job arrives asynchronously after the confirmation.
        Screens.until(() -> job.get() != null);

        final List<String> texts = drawPages((PrintPdfAdapter) job.get());
        // The first text drawn is the heading with the vehicle name, and "1/1" shows that both
        // rows fit on one page.
        assertEquals(list.getString(R.string.refuelingsList) + " Golf", texts.get(0));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1/1", "1000.0", "1500.0", "6.00", "first")));
    }
}
