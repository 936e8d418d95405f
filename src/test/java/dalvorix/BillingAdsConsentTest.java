/*
 * Tests how ads, billing and the IAB consent dialog depend on whether the ad-free product has been
 * bought. The ConsentFormController is reached through CallbackRegistry, and dueDialog backdates
 * its stored first-start time so that the dialog becomes due. The unpaid case follows the dialog's
 * pay button into the ad page of SettingsActivity and checks that a second call does not show it
 * again. The paid case marks the product bought and reruns the app's onCreate before starting the
 * launcher activity. forgetPurchases resets the static purchase, billing and dialog state after
 * each test.
 */
package dalvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;
import at.mivania.android.dalvorix.gui.Screens;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingAdsConsentTest {
    /**
     * These fields are static, so without this reset one test's purchase or recorded dialog would
     * still be there in the next test.
     */
    @After
    public void forgetPurchases() {
        StationRepository.purchased.clear();
        BillingServices.service = null;
        InfoDialogFragment.dialog = null;
    }

    @Test
    public void unpaidAppAsksForAdsAndShowsTheConsentDialogWhenDue() throws Exception {
        // The app's start has already run with nothing bought, so ads were requested.
        assertTrue(AdsInitializer.adsRequested);
        final MainActivity main = (MainActivity) ProgramStart.startLauncherActivity();
        final ConsentFormController consent = (ConsentFormController) CallbackRegistry.instance.controller;
        assertSame(ConsentFormController.instance, consent);
        // The first dialog is due 14 days after the first start and repeats every 30 days.
        // dueDialog relies on the 14-day delay.
        assertEquals(TimeUnit.DAYS.toMillis(14), consent.firstShowDelayMillis);
        assertEquals(TimeUnit.DAYS.toMillis(30), consent.repeatIntervalMillis);
        // Advances the main looper by three seconds so that work posted with a delay at start has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the app turns the IAB dialog off (showIabDialog=false); the test turns it on to check its timing
        consent.showEnabled = true;

        // Right after the first start, the 14-day delay has not passed, so no dialog is recorded.
        consent.showIabDialogIfDue(main);
        Screens.settle();
        assertNull(InfoDialogFragment.dialog);

        final Dialog shown = dueDialog(main);
        assertTrue(shown.isShowing());
        // billing is up and nothing is bought: the "pay for the ad-free version" button opens the ad page
        final String pay = main.getString(R.string.payForTheAdFreeVersion);
        assertTrue(ProgramStart.visibleTexts(shown.getWindow().getDecorView()).contains(pay));
        Screens.entry(shown.getWindow().getDecorView(), pay).performClick();
        // The pay button starts an activity, and Screens.start launches that recorded intent as
        // SettingsActivity.
        final SettingsActivity settings = (SettingsActivity) Screens.start(shadowOf(main).getNextStartedActivity());
        Screens.entry(settings.getWindow().getDecorView(), settings.getString(R.string.buyAdFree)).performClick();
        assertTrue(ProgramStart.visibleTexts(settings.getWindow().getDecorView())
            .contains(settings.getString(R.string.adFreeNotBought)));
        shown.dismiss();

        // A second call soon after the dialog was shown leaves the same dialog recorded and
        // hidden, so it does not reappear within the repeat interval.
        consent.showIabDialogIfDue(main);
        Screens.settle();
        assertSame(shown, InfoDialogFragment.dialog);
        assertFalse(shown.isShowing());
    }

    @Test
    public void boughtProductStopsAdsAndShowsOnTheAdPage() throws Exception {
        // Marking the product bought and running onCreate again makes the app start without
        // requesting ads.
        StationRepository.setPurchased("no_ads_product");
        DalvoRixApp.getInstance().onCreate();
        assertFalse(AdsInitializer.adsRequested);
        final MainActivity main = (MainActivity) ProgramStart.startLauncherActivity();
        assertFalse(ProgramStart.visibleTexts(dueDialog(main).getWindow().getDecorView())
            .contains(main.getString(R.string.payForTheAdFreeVersion)));
        // The page extra "ad" opens the settings directly on the ad page.
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
            new Intent().putExtra("page", "ad")).setup().get();
        assertTrue(ProgramStart.visibleTexts(settings.getWindow().getDecorView())
            .contains(settings.getString(R.string.adFreeVersionOwned)));
    }

    /** The IAB dialog the app shows once it is due (the test turns it on: the app has showIabDialog=false). */
    private static Dialog dueDialog(final MainActivity main) throws InterruptedException {
        // The looper is advanced first so the controller is set up before its fields are changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final ConsentFormController consent = (ConsentFormController) CallbackRegistry.instance.controller;
        consent.showEnabled = true;
        ((SharedPreferences.Editor) consent.prefs.editor).putLong("firstTimeMillis",
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15));
        consent.prefs.save();
        consent.showIabDialogIfDue(main);
        Screens.settle();
        return InfoDialogFragment.dialog;
    }
}
