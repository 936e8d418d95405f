/*
 * Opens the monthly statement screen under Robolectric and checks what its background task shows
 * for a chosen vehicle and category. It also checks how the back and forward menu actions move
 * between months, and that a statement can be laid out and drawn as a printed page. A new table is
 * detected by the activity's lineHeightSetting reference changing, so callers read that field
 * before triggering a refresh and then wait in shown. Menu actions are fired through click, which
 * fills a fresh options menu each time. Native graphics mode makes drawing fill real bitmap
 * pixels.
 */
package at.mivania.android.dalvorix.gui.statement;

import at.mivania.android.dalvorix.gui.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.print.PrintAttributes;
import android.view.Menu;
import android.view.MenuItem;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.evaluation.ChartActivityTest;
import at.mivania.android.dalvorix.gui.evaluation.EvaluationActivity2Test;
import dalvorix.ExpenseEntry;
import dalvorix.ExpenseType;
import dalvorix.FieldKind;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import dalvorix.Charging;
import dalvorix.Clock;
import dalvorix.EntryCategory;
import dalvorix.StatementDocument;
import dalvorix.StatementPdfTask;
import dalvorix.TablePrintAdapter;
import dalvorix.ZoomHolder;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MonthlyStatementActivity2Test {
    /** Waits until the background statement task has shown a new table. */
    static List<String> shown(final MonthlyStatementActivity2 activity, final ZoomHolder before) throws InterruptedException {
        // Polls until the field no longer refers to the value passed in; with null, the wait ends
        // as soon as the first table has set it.
        Screens.until(() -> activity.lineHeightSetting != before);
        return ProgramStart.visibleTexts(activity.getWindow().getDecorView());
    }

    static void click(final Activity activity, final int title) {
        // A standalone menu is filled by the activity's own onCreateOptionsMenu, so its items
        // match the activity's options without needing a toolbar on screen.
        final Menu menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Titles must equal the string exactly; the first matching item is invoked as a tap
            // would be, and the search stops there.
            if (activity.getString(title).contentEquals(item.getTitle())) {
                ((androidx.appcompat.view.menu.MenuItemImpl) item).invoke();
                return;
            }
        }
        throw new AssertionError("no menu item " + activity.getString(title));
    }

    @Test
    public void statementShowsThePreviousMonthMovesOnAndCoversAllVehicles() throws Exception {
        final GregorianCalendar base = new GregorianCalendar();
        // The test car's entries go two months back, so stepping back once and then forward twice
        // from the first month shown ends in the current month, which must be empty.
        base.add(GregorianCalendar.MONTH, -2);
        // MONTH counts from zero, so 1 is added before the month is passed on.
        final long v = EvaluationActivity2Test.saveEntries(base.get(GregorianCalendar.YEAR), base.get(GregorianCalendar.MONTH) + 1);
        final long other = FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(0, "Zeta", FieldKind.CAR));
        base.add(GregorianCalendar.MONTH, 1);
        // The other car's tax lies one month after the test car's entries, in the month checked
        // with all vehicles at the end.
        FuelDatabase.THE_INSTANCE.saveExpense(new ExpenseEntry(other, base.getTimeInMillis(), ExpenseType.TAX, "tax", 100, "EUR", -1, ""));
        final Activity menu = ProgramStart.startLauncherActivity();
        Screens.entry(menu.getWindow().getDecorView(), menu.getString(R.string.menuItemStatement)).performClick();
        final Intent started = shadowOf(menu).getNextStartedActivity();
        final MonthlyStatementActivity2 activity = Robolectric.buildActivity(MonthlyStatementActivity2.class, started).setup().get();

        // other tests' vehicles and current vehicle stay in their singletons, so the test car is chosen by id
        activity.statementView.selectId(0, v);
        activity.statementView.select(1, EntryCategory.GAS.ordinal());
        // The reference is read before refresh so shown can tell the new table from the old one.
        ZoomHolder before = activity.lineHeightSetting;
        activity.refresh();
        List<String> texts = shown(activity, before);
        assertTrue(texts.toString(), texts.contains("Testcar / " + activity.getString(R.string.fuel)));
        assertTrue(texts.toString(), texts.contains("63.00 EUR"));
        // Back moves one month earlier, where the test car's gas entries total 108.00 EUR.
        click(activity, R.string.back);
        texts = shown(activity, activity.lineHeightSetting);
        assertTrue(texts.toString(), texts.contains("108.00 EUR"));
        // Two forward steps from there end one month past the first month shown. That month has no
        // entries, so the empty-period text replaces the amounts.
        click(activity, R.string.forward);
        shown(activity, activity.lineHeightSetting);
        click(activity, R.string.forward);
        texts = shown(activity, activity.lineHeightSetting);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.noEntriesInPeriod)));
        assertFalse(texts.toString(), texts.contains("63.00 EUR"));

        // Back to the first month shown, then expenses with vehicle id -1, which the heading shows
        // as all vehicles.
        click(activity, R.string.back);
        shown(activity, activity.lineHeightSetting);
        activity.statementView.select(1, EntryCategory.EXPENSE.ordinal());
        activity.statementView.selectId(0, -1L);
        before = activity.lineHeightSetting;
        activity.refresh();
        texts = shown(activity, before);
        // the test car's parking and the other car's tax
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.allVehicles) + " / " + activity.getString(R.string.expenses)));
        assertTrue(texts.toString(), texts.contains("12.50 EUR"));
        assertTrue(texts.toString(), texts.contains("100.00 EUR"));
    }

    @Test
    public void printedStatementIsDrawnOnItsPage() throws Exception {
        final long v = EvaluationActivity2Test.saveEntries(2024, 3);
        // Built without an intent; shown with null waits for the first table, so the background
        // task has finished before printing is exercised.
        final MonthlyStatementActivity2 activity = Robolectric.buildActivity(MonthlyStatementActivity2.class).setup().get();
        shown(activity, null);
        click(activity, R.string.print);
        // The PDF task is set up by hand and doInBackground runs on the test thread, so its
        // document is ready synchronously.
        final StatementPdfTask task = new StatementPdfTask(activity);
        task.filter = EntryCategory.GAS;
        // GregorianCalendar counts months from zero, so month 2 is the month saveEntries got as 3,
        // and the range runs two months from its first day.
        task.fromDate = new GregorianCalendar(2024, 2, 1);
        task.toDate = new GregorianCalendar(2024, 4, 1);
        task.statementId = v;
        final TablePrintAdapter adapter = new TablePrintAdapter(activity, (StatementDocument) task.doInBackground());
        adapter.headerText = "Testcar";
        // On A4 with no margins the whole statement must fit on a single page.
        assertEquals(1, adapter.countPages(new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()));
        // 595 by 842 is the A4 page size in points, so the bitmap matches the media size asked for
        // above.
        final Bitmap paper = Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888);
        paper.eraseColor(Color.WHITE);
        adapter.drawPage(ChartActivityTest.pageOn(paper, 0));
        // Drawing on the white sheet must leave more than 1000 pixels as counted by drawnPixels.
        assertTrue(ChartActivityTest.drawnPixels(paper) > 1000);
    }

    @Test
    public void vehicleWithOnlyChargingsOpensOnTheChargingCategory() throws Exception {
        final long v = FuelDatabase.THE_INSTANCE.saveVehicle(new NameValuePair(0, "Electric", FieldKind.CAR));
        FuelDatabase.THE_INSTANCE.saveCharging(new Charging(v, EvaluationActivity2Test.time(2024, 3, 5), 100, 20, 8, "EUR", false, false, ""));
        // The vehicle has a single charging and nothing else, and is made the selected vehicle
        // before the screen opens.
        Clock.getInstance().setSelectedVehicleId(v, null);
        final MonthlyStatementActivity2 activity = Robolectric.buildActivity(MonthlyStatementActivity2.class).setup().get();
        // The category spinner must already stand on charging when setup returns.
        assertEquals(EntryCategory.CHARGING.ordinal(), activity.statementView.getSelectedId(1));
        // Waiting for the first table lets the background task finish before the test ends.
        shown(activity, null);
    }
}
