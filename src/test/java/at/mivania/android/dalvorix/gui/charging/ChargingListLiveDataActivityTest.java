/*
 * Runs the shared log-list screen tests against the charging screen. It names the screen's menu,
 * add, edit and remove labels and its table, and fills the form with mileage, quantity, a fixed
 * price and a note. Its own tests check that zero kWh is refused, that export and import
 * round-trip, and the consumption shown between full fills.
 */
package at.mivania.android.dalvorix.gui.charging;

import android.app.Activity;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.LogListScreenTest;
import at.mivania.android.dalvorix.gui.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargingListLiveDataActivityTest extends LogListScreenTest {
    @Override protected int menuLabel() { return R.string.menuItemCharging; }
    @Override protected int addLabel() { return R.string.addCharging; }
    @Override protected int editLabel() { return R.string.editCharging; }
    @Override protected int removeLabel() { return R.string.removeCharging; }
    @Override protected String table() { return "charging"; }

    @Override
    protected void fill(final Activity form, final String mileage, final String quantity, final String note) {
        Screens.type(form, "mileage", mileage);
        Screens.type(form, "quantity", quantity);
        Screens.type(form, "price", "7.50");
        Screens.type(form, "note", note);
    }

    @Test
    public void aQuantityOfZeroKwhIsRefusedWithItsMessage() throws Exception {
        final Activity form = add(Screens.openFromMainMenu(R.string.menuItemCharging), "12000", "0", "x");
        // The refusal message names the charging label rather than the quantity label used on the
        // AdBlue form.
        assertRefused(form, form.getString(R.string.xMustBeGreaterThan0, form.getString(R.string.charging)));
    }

    @Test
    public void exportWritesTheCsvAndItsImportAddsTheRows() throws Exception {
        exportAndImportRoundTrip(R.string.exportChargings, R.string.importChargings);
    }

    @Test
    public void theTableShowsTheConsumptionBetweenFullFills() throws Exception {
        assertConsumptionBetweenFullFills("0.50");
    }
}
