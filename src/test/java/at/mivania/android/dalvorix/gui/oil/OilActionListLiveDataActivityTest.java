/*
 * Runs the shared LogListScreenTest checks against the oil action list. The overrides name its
 * menu entry, its add, edit and remove labels and the table oil. fill types mileage, quantity and
 * note into the form by field key. Two tests of its own check that a zero quantity is refused with
 * its message, and that a CSV export imported back adds the rows.
 */
package at.mivania.android.dalvorix.gui.oil;

import android.app.Activity;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.LogListScreenTest;
import at.mivania.android.dalvorix.gui.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OilActionListLiveDataActivityTest extends LogListScreenTest {
    @Override protected int menuLabel() { return R.string.menuItemOil; }
    @Override protected int addLabel() { return R.string.addOilAction; }
    @Override protected int editLabel() { return R.string.editOilAction; }
    @Override protected int removeLabel() { return R.string.removeOilAction; }
    @Override protected String table() { return "oil"; }

    @Override
    protected void fill(final Activity form, final String mileage, final String quantity, final String note) {
        Screens.type(form, "mileage", mileage);
        Screens.type(form, "quantity", quantity);
        Screens.type(form, "note", note);
    }

    @Test
    public void aQuantityOfZeroIsRefusedWithItsMessage() throws Exception {
        // The add helper enters quantity 0, which must bring the message that quantity must be
        // greater than zero.
        final Activity form = add(Screens.openFromMainMenu(R.string.menuItemOil), "12000", "0", "x");
        assertRefused(form, form.getString(R.string.xMustBeGreaterThan0, form.getString(R.string.quantity)));
    }

    @Test
    public void exportWritesTheCsvAndItsImportAddsTheRows() throws Exception {
        exportAndImportRoundTrip(R.string.exportOilActions, R.string.importOilActions);
    }
}
