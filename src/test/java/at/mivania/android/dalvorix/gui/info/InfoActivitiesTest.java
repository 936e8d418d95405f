/*
 * Robolectric tests for the help and about screens, which find views by their visible label text,
 * click them and check the pages shown or the intents recorded. Help is reached from the launcher
 * menu through fromMenu, and each of its tabs is clicked in turn. The about screen is built
 * directly from an intent, and its share button is checked for a chooser wrapping a send intent.
 * Robolectric only records started activities, so fromMenu builds the activity class named in the
 * recorded intent itself.
 */
package at.mivania.android.dalvorix.gui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import dalvorix.RawPage;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivitiesTest {
    /**
     * Returns the first visible text view whose text equals the string resource. contentEquals
     * compares by content, so a styled CharSequence still matches. When none is visible, the test
     * fails with the label's text.
     */
    private static TextView labelled(final Activity activity, final int label) {
        for (final TextView view : at.mivania.android.dalvorix.gui.settings.SettingsActivityTest.visibleViews(
            activity.getWindow().getDecorView(), TextView.class))
            if (activity.getString(label).contentEquals(view.getText()))
                return view;
        throw new AssertionError("no " + activity.getString(label));
    }

    /**
     * Clicks a launcher entry and takes the intent the click recorded. It then builds the activity
     * class named in that intent's component and runs it through setup.
     */
    private static Activity fromMenu(final int label) throws Exception {
        final Activity menu = ProgramStart.startLauncherActivity();
        labelled(menu, label).performClick();
        final Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
            intent).setup().get();
    }

    @Test
    public void helpShowsEachTabsPage() throws Exception {
        final Activity help = fromMenu(R.string.menuItemHelp);
        // Each tab title is clicked in turn, and after each click the set collects the text of the
        // one visible raw page.
        final int[] titles = {R.string.gettingStarted, R.string.acquireRefuelingAbbr, R.string.evaluation,
            R.string.widgets, R.string.database, R.string.miscellaneous, R.string.about};
        final Set<String> pages = new HashSet<>();
        for (final int title : titles) {
            labelled(help, title).performClick();
            final List<RawPage> shown = at.mivania.android.dalvorix.gui.settings.SettingsActivityTest.visibleViews(
                help.getWindow().getDecorView(), RawPage.class);
            // Exactly one page must be visible for each tab, and add returns false if two tabs
            // show the same text.
            assertEquals(1, shown.size());
            assertTrue(pages.add(shown.get(0).textView.getText().toString()));
        }
        // No tab may show an empty page.
        assertFalse(pages.contains(""));
    }

    @Test
    public void aboutShowsItsPageAndSharesTheApp() throws Exception {
        final Intent intent = dalvorix.ProtoUtil.createIntent(24, org.robolectric.RuntimeEnvironment.getApplication());
        final Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(about instanceof AboutActivity);
        final List<String> texts = ProgramStart.visibleTexts(about.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(about.getString(R.string.privacyPolicy))
            && texts.stream().anyMatch(text -> text.contains("refuelings")));
        // Sharing goes through a chooser: the recorded intent is the chooser, and its EXTRA_INTENT
        // is the send intent, whose text holds the app name.
        labelled(about, R.string.shareThisAppWithFriends).performClick();
        final Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(about.getString(R.string.appName)));
    }
}
