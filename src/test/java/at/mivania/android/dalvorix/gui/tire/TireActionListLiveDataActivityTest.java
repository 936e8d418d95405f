/*
 * Runs the shared log-list screen tests of LogListScreenTest against the tire screen, supplying
 * its menu and action labels, the table name "tire" and the way its entry form is filled.
 */
package at.mivania.android.dalvorix.gui.tire;

import android.app.Activity;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.LogListScreenTest;
import at.mivania.android.dalvorix.gui.Screens;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TireActionListLiveDataActivityTest extends LogListScreenTest {
    @Override protected int menuLabel() { return R.string.menuItemTires; }
    @Override protected int addLabel() { return R.string.addTireAction; }
    @Override protected int editLabel() { return R.string.editTireAction; }
    @Override protected int removeLabel() { return R.string.removeTireAction; }
    @Override protected String table() { return "tire"; }

    /** The quantity is a tread depth here (front left). */
    @Override
    protected void fill(final Activity form, final String mileage, final String quantity, final String note) {
        Screens.type(form, "mileage", mileage);
        // The shared tests pass a quantity, which this form takes as the tread depth of the front
        // left tire.
        Screens.type(form, "depth.FRONT_LEFT", quantity);
        Screens.type(form, "note", note);
    }
}
