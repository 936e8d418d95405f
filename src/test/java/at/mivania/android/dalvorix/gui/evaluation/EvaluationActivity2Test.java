/*
 * Fills one vehicle with entries of every kind across two months, then checks that the evaluation
 * screen shows the expected sums and counts for each of its five categories, in US units.
 * saveEntries and time are public so other tests, including the chart test, reuse the same data.
 * The test selects the car by id, switches the category selector, refreshes, and looks for each
 * expected figure among the visible texts.
 */
package at.mivania.android.dalvorix.gui.evaluation;

import at.mivania.android.dalvorix.gui.Screens;
import static at.mivania.android.dalvorix.gui.Screens.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import dalvorix.Adblue;
import dalvorix.Charging;
import dalvorix.ExpenseEntry;
import dalvorix.ExpenseType;
import dalvorix.FieldKind;
import dalvorix.FuelDatabase;
import dalvorix.NameValuePair;
import dalvorix.Refueling;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluationActivity2Test {
    /** A vehicle with refuelings, a charging, an AdBlue entry and expenses of two types in the given month and the next. */
    public static long saveEntries(final int year, final int month) throws Exception {
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        // Each later save refers to this returned id, so all entries belong to the new car.
        final long v = db.saveVehicle(new NameValuePair(0, "Testcar", FieldKind.CAR));
        // The refuelings run at odometer 1000, 1500 and 2000 with 40, 30 and 35 litres costing 60,
        // 48 and 63. The last one covers 35 l over 500 km.
        db.saveRefueling(new Refueling(v, time(year, month, 2), 1000, 40, 60, "EUR", false, "", ""));
        db.saveRefueling(new Refueling(v, time(year, month, 20), 1500, 30, 48, "EUR", false, "", ""));
        // month + 1 goes to time unchecked; GregorianCalendar is lenient by default, so a month of
        // 13 would roll over into the next year.
        db.saveRefueling(new Refueling(v, time(year, month + 1, 10), 2000, 35, 63, "EUR", false, "", ""));
        db.saveCharging(new Charging(v, time(year, month, 5), 1100, 20, 8, "EUR", false, false, ""));
        db.saveCharging(new Charging(v, time(year, month + 1, 5), 1900, 40, 12, "EUR", false, false, ""));
        db.saveAdblue(new Adblue(v, time(year, month, 8), 1200, 10.0, 9.0, "EUR", false, ""));
        db.saveExpense(new ExpenseEntry(v, time(year, month, 15), ExpenseType.REPAIR, "brakes", 250, "EUR", -1, ""));
        db.saveExpense(new ExpenseEntry(v, time(year, month + 1, 15), ExpenseType.PARKING, "garage", 12.5, "EUR", -1, ""));
        return v;
    }

    public static long time(final int year, final int month, final int day) {
        // GregorianCalendar months are zero-based, so month 3 becomes index 2. The time is fixed
        // at 12:00 in the default time zone.
        return new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis();
    }


    @Test
    public void mainMenuEntryShowsFiguresForEachCategory() throws Exception {
        // US units make the 10 l of AdBlue show as 2.64gal, and the 9 EUR price becomes 9 / 2.6417
        // = 3.407EUR/gal.
        dalvorix.AppSettings.getInstance().setUnitsSystem(dalvorix.DistanceUnit.US);
        final long v = saveEntries(2024, 3);
        final Activity menu = ProgramStart.startLauncherActivity();
        entry(menu.getWindow().getDecorView(), menu.getString(R.string.menuItemEvaluation)).performClick();
        final Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(EvaluationActivity2.class.getName(), started.getComponent().getClassName());
        final EvaluationActivity2 activity = Robolectric.buildActivity(EvaluationActivity2.class, started).setup().get();
        // other tests' vehicles stay in the database singleton, so the test car is chosen by id
        activity.viewController.selectId(0, v);
        // per category: the figures computed from the entries (sums and counts; amounts are in EUR)
        final String[][] expected = {
            {"171.00 EUR", "3"},      // fuel: 60 + 48 + 63, three refuelings
            {"20.00 EUR", "60.00kWh"}, // charging: 8 + 12 for 20 + 40 kWh
            {"9.00 EUR", "1", "2.64gal", "3.407EUR/gal"}, // AdBlue: 10 l in US gallons
            {"250.00 EUR", "12.50 EUR", "262.50 EUR"}, // repair, parking, together
            {"171.00 EUR", "20.00 EUR", "9.00 EUR", "262.50 EUR", "462.50 EUR"}}; // all costs
        // Category indexes 0 to 4 are chosen in selector 1, while selector 0 holds the vehicle.
        // Each choice needs a refresh before the texts are read.
        for (int category = 0; category < 5; category++) {
            activity.viewController.select(1, category);
            activity.refresh();
            final List<String> texts = ProgramStart.visibleTexts(activity.getWindow().getDecorView());
            for (final String figure : expected[category])
                assertTrue(category + ": " + texts, texts.contains(figure));
        }
        // the last complete refuelling: 35 l for 500 km, 63 EUR
        activity.viewController.select(1, 0);
        activity.refresh();
        // 35 l / 500 km = 0.07, scaled by 100 and formatted by the app's own unit settings, so the
        // expected text matches the screen's US format exactly.
        final String consumption = dalvorix.UnitUtils.getUnitSettings().format(35.0 / 500.0, 100.0);
        assertTrue(ProgramStart.visibleTexts(activity.getWindow().getDecorView()).toString().contains(consumption));
    }
}
