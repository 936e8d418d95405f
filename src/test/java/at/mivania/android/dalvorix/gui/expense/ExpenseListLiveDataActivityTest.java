/*
 * Exercises the expense list screen through its UI: adding, editing, copying and removing
 * expenses, the table line limit, removing all, CSV export and import, and printing. Before each
 * test the settings are metric with no line limit, the expense and vehicle tables are emptied by
 * SQL, and one vehicle, Golf, is saved, whose id the helpers use. Most interactions use helpers
 * from the refueling list test. The list's LiveData loads asynchronously, so openList and reload
 * poll until a new value arrives. Forms the list opens are built from the intent Robolectric
 * recorded rather than started for real.
 */
package at.mivania.android.dalvorix.gui.expense;

import at.mivania.android.dalvorix.gui.Screens;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.answerDocumentRequest;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.capturePrintJob;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.confirm;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.dialogMessage;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.drawPages;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.formOf;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.longPressAndPick;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.newDocument;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.offerDocumentPicker;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.openFromMainMenu;
import static at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivityTest.pickOption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.print.PrintDocumentAdapter;
import android.widget.EditText;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.Screens;
import at.mivania.android.dalvorix.gui.evaluation.EvaluationActivity2;
import dalvorix.AppSettings;
import dalvorix.DistanceUnit;
import dalvorix.ExpenseEntry;
import dalvorix.ExpenseType;
import dalvorix.FieldKind;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import dalvorix.PrintPdfAdapter;
import dalvorix.SpinnerField;
import dalvorix.UnitUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExpenseListLiveDataActivityTest {
    /**
     * Id of the vehicle saved before each test; save and the database assertions use it.
     */
    private long vehicleId;

    @Before
    public void addVehicle() {
        AppSettings.getInstance().setUnitsSystem(DistanceUnit.METRIC);
        // The line limit is switched off so tests see every row unless they enable it themselves.
        AppSettings.getInstance().putBoolean("table.line.uselimit", false).commit();
        // Expenses are deleted before vehicles, and both tables start empty so the counts below
        // are exact.
        FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().execSQL("DELETE FROM expense");
        FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().execSQL("DELETE FROM vehicle");
        vehicleId = FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(-1, "Golf", FieldKind.CAR));
    }

    private ActivityController<ExpenseListLiveDataActivity> openList() throws Exception {
        final ActivityController<ExpenseListLiveDataActivity> controller = Robolectric.buildActivity(
                ExpenseListLiveDataActivity.class, openFromMainMenu(R.string.menuItemExpenses).getIntent()).setup();
        // The LiveData value stays null until the first load completes; waiting for it keeps tests
        // from reading an empty screen.
        Screens.until(() -> controller.get().expenseViewModel.getExpenses().getValue() != null);
        return controller;
    }

    private static void reload(final ActivityController<ExpenseListLiveDataActivity> controller) throws Exception {
        // The wait compares by identity, so it ends as soon as pause and resume deliver a new list
        // object, even one with equal contents.
        final Object before = controller.get().expenseViewModel.getExpenses().getValue();
        controller.pause().resume();
        Screens.until(() -> controller.get().expenseViewModel.getExpenses().getValue() != before);
    }

    private static void type(final NewExpenseActivity form, final String key, final String text) {
        ((EditText) form.expenseForm.form.field(key).getView()).setText(text);
    }

    private static NewExpenseActivity startedForm(final ExpenseListLiveDataActivity list) {
        // Builds the form from the intent the list last recorded; getNextStartedActivity consumes
        // it, so each started form allows one call.
        return Robolectric.buildActivity(NewExpenseActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private void addExpense(final ExpenseListLiveDataActivity list, final ExpenseType expenseType, final String name,
            final String amount) throws InterruptedException {
        // Picks the add option, fills type, name and amount, and requires OK to finish the form,
        // which shows the input was accepted.
        pickOption(list, list.getString(R.string.addExpense));
        final NewExpenseActivity form = startedForm(list);
        ((SpinnerField) form.expenseForm.form.field("type")).spinner.setSelection(expenseType.ordinal());
        type(form, "name", name);
        type(form, "amount", amount);
        formOf(form).okButton.performClick();
        assertTrue(form.isFinishing());
    }

    private void save(final ExpenseType type, final String name, final double amount, final long time) {
        // Writes straight to the database with mileage 1200 and note "n", for tests that only need
        // existing rows.
        FuelDatabase.THE_INSTANCE.saveExpense(new ExpenseEntry(vehicleId, time, type, name, amount, "EUR", 1200.0, "n"));
    }

    private static List<String> texts(final ExpenseListLiveDataActivity list) {
        return ProgramStart.visibleTexts(list.getWindow().getDecorView());
    }

    @Test
    public void twoExpensesOfDifferentTypesAreListed() throws Exception {
        final ActivityController<ExpenseListLiveDataActivity> controller = openList();
        addExpense(controller.get(), ExpenseType.INSURANCE, "Liability", "300");
        addExpense(controller.get(), ExpenseType.TOLL, "Brenner", "12.5");
        reload(controller);
        // Amounts are shown with two decimals, so 300 appears as 300.00 and 12.5 as 12.50, and
        // types appear by their toString label.
        final List<String> texts = texts(controller.get());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Liability", "Brenner", "300.00", "12.50",
                ExpenseType.INSURANCE.toString(), ExpenseType.TOLL.toString())));
    }

    @Test
    public void aNewExpenseCarriesTheDefaultCurrencyAndCountsInTheOverallCosts() throws Exception {
        addExpense(openList().get(), ExpenseType.CARE, "Wash", "9");
        // The form saves asynchronously, so the test polls until the expense exists before reading
        // its currency.
        Screens.until(() -> !FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, false).isEmpty());
        final String currency = UnitUtils.getDefaultCurrency();
        assertEquals(currency, FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, false).get(0).currency);
        final EvaluationActivity2 evaluation = (EvaluationActivity2) openFromMainMenu(R.string.menuItemEvaluation);
        evaluation.viewController.selectId(0, vehicleId);
        // Category 4 of the evaluation is the all-costs view, where the 9 must appear with the
        // default currency.
        evaluation.viewController.select(1, 4);
        evaluation.refresh();
        assertTrue(ProgramStart.visibleTexts(evaluation.getWindow().getDecorView()).contains("9.00 " + currency));
    }

    @Test
    public void theTableLineLimitShowsTheNewestAndCountsTheRest() throws Exception {
        // Each saved time is 100,000,000 ms later than the one before. With a limit of 2, the
        // newest two, Wash and Brenner, are shown and the oldest, Garage, is counted in the xMore
        // line as 1.
        AppSettings.getInstance().putBoolean("table.line.uselimit", true).putInt(2, "table.line.limit").commit();
        save(ExpenseType.PARKING, "Garage", 20, 1_700_000_000_000L);
        save(ExpenseType.CARE, "Wash", 9, 1_700_100_000_000L);
        save(ExpenseType.TOLL, "Brenner", 12, 1_700_200_000_000L);
        final ExpenseListLiveDataActivity list = openList().get();
        final List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wash", "Brenner", list.getString(R.string.xMore, 1))));
        assertFalse(texts.contains("Garage"));
    }

    @Test
    public void editCopyAndRemoveActOnTheChosenRow() throws Exception {
        save(ExpenseType.PARKING, "Garage", 20, 1_700_000_000_000L);
        save(ExpenseType.CARE, "Wash", 9, 1_700_100_000_000L);
        final ActivityController<ExpenseListLiveDataActivity> controller = openList();
        final ExpenseListLiveDataActivity list = controller.get();

        longPressAndPick(list, "Garage", list.getString(R.string.editExpense));
        NewExpenseActivity form = startedForm(list);
        // The edit form is prefilled with the row's amount in two-decimal form.
        assertEquals("20.00", ((EditText) form.expenseForm.form.field("amount").getView()).getText().toString());
        type(form, "amount", "25");
        formOf(form).okButton.performClick();
        reload(controller);
        assertTrue(texts(list).toString(), texts(list).contains("25.00"));
        // After the edit Garage shows 25.00 but the count stays 2, so editing updates the row
        // rather than inserting a new one.
        assertEquals(2, FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, false).size());

        longPressAndPick(list, "Wash", list.getString(R.string.copyExpense));
        // Copy starts the form asynchronously, so the test waits for the recorded intent before
        // building the form.
        Screens.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        form = startedForm(list);
        assertEquals("Wash", ((EditText) form.expenseForm.form.field("name").getView()).getText().toString());
        formOf(form).okButton.performClick();
        reload(controller);
        // Saving the prefilled copy of Wash adds a row, giving 3.
        assertEquals(3, FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, false).size());

        longPressAndPick(list, "Garage", list.getString(R.string.removeExpense));
        confirm();
        Screens.until(() -> !texts(list).contains("Garage"));
        // Removing Garage after confirmation leaves Wash and its copy, so 2 rows remain.
        assertEquals(2, FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, false).size());
    }

    @Test
    public void removeAllAsksAndEmptiesTheList() throws Exception {
        save(ExpenseType.PARKING, "Garage", 20, 1_700_000_000_000L);
        final ExpenseListLiveDataActivity list = openList().get();
        pickOption(list, list.getString(R.string.removeAll));
        // Remove-all must ask this exact question before deleting anything.
        assertEquals(list.getString(R.string.reallyWantToRemoveAllExpenses), dialogMessage());
        confirm();
        Screens.until(() -> !texts(list).contains("Garage"));
        assertTrue(FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, false).isEmpty());
    }

    @Test
    public void exportWritesTheCsvFileAsTheCodeBuildsIt() throws Exception {
        save(ExpenseType.PARKING, "Garage", 20, 1_700_000_000_000L);
        save(ExpenseType.CARE, "Wash", 9, 1_700_100_000_000L);
        final ExpenseListLiveDataActivity list = openList().get();
        // Registers the document picker before the option sends its create request;
        // answerDocumentRequest then returns a document that writes into the in-memory stream.
        offerDocumentPicker(list, Intent.ACTION_CREATE_DOCUMENT);
        final ByteArrayOutputStream file = new ByteArrayOutputStream();
        pickOption(list, list.getString(R.string.exportExpenses));
        answerDocumentRequest(list, Intent.ACTION_CREATE_DOCUMENT, newDocument(list, file));
        // The dialog reporting 2 exported expenses marks the end of writing, so the stream is
        // complete once it appears.
        Screens.until(() -> dialogMessage().equals(list.getString(R.string.exportedXExpenses, 2)));
        // ExpenseEntry.toFormattedString formats with the empty literal the first commit left:
        // every expense line is empty.
        final List<String> lines = new ArrayList<>(Arrays.asList(file.toString("UTF-8").split("\\r?\\n", -1)));
        // Splitting with limit -1 keeps trailing empty strings, and the header line must begin
        // with the localized date label.
        assertTrue(lines.get(0), lines.get(0).startsWith(list.getString(R.string.date)));
        assertEquals(Arrays.asList("", "", ""), lines.subList(lines.size() - 3, lines.size()));
    }

    @Test
    public void importAddsTheRowsOfACsvFile() throws Exception {
        final ActivityController<ExpenseListLiveDataActivity> controller = openList();
        final ExpenseListLiveDataActivity list = controller.get();
        offerDocumentPicker(list, Intent.ACTION_OPEN_DOCUMENT);
        final File file = new File(list.getCacheDir(), "expenses.csv");
        // A header row, a units row, then two data rows with semicolons and decimal commas; the
        // second row has an unknown type and an empty mileage.
        Files.write(file.toPath(), ("Date;Time;Type;Name;Amount;Currency;Mileage;Note\n"
                + ";;;;;;[km];\n"
                + "2024-03-01;10:00;" + ExpenseType.CARE + ";Brenner;12,50;EUR;1000,0;south\n"
                + "2024-03-02;11:00;unknown;Vignette;9,90;EUR;;\n").getBytes(StandardCharsets.UTF_8));
        pickOption(list, list.getString(R.string.importExpenses));
        answerDocumentRequest(list, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file));
        // Import shows a dialog first, and confirming it starts the save.
        Screens.until(() -> !dialogMessage().isEmpty());
        confirm();
        Screens.until(() -> FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, false).size() == 2);
        final List<ExpenseEntry> saved = FuelDatabase.THE_INSTANCE.getExpensesForVehicle(vehicleId, false);
        // the type as the export writes it (its label)
        assertEquals(ExpenseType.CARE, saved.get(0).type);
        // 12,50 with a decimal comma must be read as 12.5.
        assertEquals(12.5, saved.get(0).amount, 0.001);
        // The unknown type must be stored as OTHER.
        assertEquals(ExpenseType.OTHER, saved.get(1).type);
        Screens.until(() -> texts(list).contains("Vignette"));
    }

    @Test
    public void printDrawsTheExpenseTable() throws Exception {
        save(ExpenseType.PARKING, "Garage", 20, 1_700_000_000_000L);
        final ExpenseListLiveDataActivity list = openList().get();
        // capturePrintJob holds the adapter handed to printing so its pages can be drawn in the
        // test.
        final AtomicReference<PrintDocumentAdapter> job = capturePrintJob(list);
        pickOption(list, list.getString(R.string.print));
        assertEquals(list.getString(R.string.printAllExpensesQuestion), dialogMessage());
        confirm();
        Screens.until(() -> job.get() != null);
        // drawPages renders the adapter's pages and returns their texts in drawing order, so the
        // first text is the title.
        final List<String> texts = drawPages((PrintPdfAdapter) job.get());
        assertEquals(list.getString(R.string.expenseList) + " Golf", texts.get(0));
        // A single row fits on one page, so the page counter reads 1/1.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1/1", "Garage", ExpenseType.PARKING.toString())));
    }
}
