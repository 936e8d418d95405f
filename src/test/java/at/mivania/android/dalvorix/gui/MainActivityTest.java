/*
 * Robolectric tests of the launcher screen. One checks that the application is DalvoRixApp and
 * that the main menu lists the new-refueling entry before the refuelings entry and help after it.
 * The other taps help and reads back the activity class the click asked for.
 */
package at.mivania.android.dalvorix.gui;

import static at.mivania.android.dalvorix.gui.Screens.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheMainMenuAfterTheAppStarted() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DalvoRixApp);
        final Activity activity = ProgramStart.startLauncherActivity();
        assertTrue(activity instanceof MainActivity);
        final List<String> texts = ProgramStart.visibleTexts(activity.getWindow().getDecorView());
        // indexOf gives -1 for a missing label, so the refuelings entry must be found first; the
        // failure message lists every visible text in screen order.
        final int refuelings = texts.indexOf(activity.getString(R.string.menuItemRefuelings));
        assertTrue(texts.toString(), refuelings >= 0);
        assertTrue(texts.indexOf(activity.getString(R.string.menuItemNewRefueling)) < refuelings);
        assertTrue(texts.indexOf(activity.getString(R.string.menuItemHelp)) > refuelings);
    }

    @Test
    public void tappingAnEntryOpensItsScreen() throws Exception {
        final Activity activity = ProgramStart.startLauncherActivity();
        entry(activity.getWindow().getDecorView(), activity.getString(R.string.menuItemHelp)).performClick();
        // The click only records the intent in the shadow; nothing is launched, so the target is
        // compared as a class name string.
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("at.mivania.android.dalvorix.gui.info.TabbedHelpActivity", started.getComponent().getClassName());
    }
}
