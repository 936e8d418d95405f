/*
 * Drives the settings screen under Robolectric and checks what its OK and Cancel buttons leave
 * behind: result codes, stored preferences, refused input, and the screens that read those
 * preferences afterwards. Widgets are found by their visible label text through visibleViews and
 * labelled. Each test therefore first taps a tab label to bring that tab's widgets into view
 * before looking them up. The shared settings singletons are cleared before every test. Some tests
 * also write a vehicle and a refueling to the shared database, start the main or refueling-list
 * screens, or shadow the platform geocoder.
 */
package at.mivania.android.dalvorix.gui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.Screens;
import at.mivania.android.dalvorix.gui.MainActivity;
import dalvorix.AppSettings;
import dalvorix.DistanceUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** The settings singletons keep the preferences of the first test's application: start afresh. */
    @Before
    public void freshSettings() {
        AppSettings.instance = null;
        dalvorix.SettingsModel.instance = null;
    }

    /** The visible views of the given type below the view, in layout order. */
    public static <T extends View> List<T> visibleViews(final View view, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return found;
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(visibleViews(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /**
     * Returns the first visible view of the type, in layout order, whose text equals the label's
     * string exactly; a partial match does not count. With no such view it throws an
     * AssertionError naming the string, so a missing label fails the test with a readable message.
     */
    static <T extends TextView> T labelled(final Activity activity, final Class<T> type, final int label) {
        for (final T view : visibleViews(activity.getWindow().getDecorView(), type))
            if (activity.getString(label).contentEquals(view.getText()))
                return view;
        throw new AssertionError("no " + activity.getString(label));
    }

    private static SettingsActivity open(final Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable when the test gets it.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void menuItemTurnedOffIsGoneAfterOk() throws Exception {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity menu = main.get();
        labelled(menu, TextView.class, R.string.menuItemSettings).performClick();
        // The intent the main menu started for its settings item is used to open the settings
        // screen and is later handed back with the result.
        final Intent intent = shadowOf(menu).getNextStartedActivity();
        final SettingsActivity settings = open(intent);
        // The menu items' check boxes live on the main-menu tab, so that tab must be in front
        // before labelled can see them.
        labelled(settings, TextView.class, R.string.mainMenu).performClick();
        labelled(settings, CompoundButton.class, R.string.menuItemStatement).setChecked(false);
        labelled(settings, TextView.class, android.R.string.ok).performClick();
        assertTrue(settings.isFinishing());
        // After OK the screen reports result code 16386; the cancel test expects 16385 instead.
        assertEquals(16386, shadowOf(settings).getResultCode());

        // Delivers that result to the main screen as its activity result, and settle then waits
        // for the main screen's reaction.
        shadowOf(menu).receiveResult(intent, 16386, null);
        Screens.settle();
        // The controller now holds a different activity than before, so the main screen rebuilt
        // itself on the result. Its texts are read from the new instance, which drops the
        // statement item and keeps the refuelings item.
        assertNotSame(menu, main.get());
        final List<String> texts = ProgramStart.visibleTexts(main.get().getWindow().getDecorView());
        assertFalse(texts.toString(), texts.contains(menu.getString(R.string.menuItemStatement)));
        assertTrue(texts.contains(menu.getString(R.string.menuItemRefuelings)));
    }

    private static List<String> refuelingList() throws Exception {
        final Activity list = Robolectric.buildActivity(
            at.mivania.android.dalvorix.gui.refueling.RefuelingListLiveDataActivity.class).setup().get();
        Screens.settle();
        return ProgramStart.visibleTexts(list.getWindow().getDecorView());
    }

    @Test
    public void imperialUnitsConvertTheMileagesInTheRefuelingList() throws Exception {
        // the default follows the locale (US under Robolectric): start from metric
        AppSettings.getInstance().putString("unitsSystem", DistanceUnit.METRIC.name());
        AppSettings.getInstance().commit();
        // A vehicle and one refueling are written to the shared database first, so the list has a
        // mileage to convert.
        final long vehicle = dalvorix.FuelDatabase.THE_INSTANCE.saveVehicle(
            new dalvorix.NameValuePair(0, "Car", dalvorix.FieldKind.values()[0]));
        // 16093.44 km is exactly 10 000 miles (16093.44 / 1.609344 = 10000), so the imperial list
        // must show 10000 where the metric list showed 16093.
        dalvorix.FuelDatabase.THE_INSTANCE.saveRefueling(new dalvorix.Refueling(vehicle,
            System.currentTimeMillis(), 16093.44, 40, 60, "EUR", false, "", ""));
        final List<String> metric = refuelingList();

        final SettingsActivity settings = open(new Intent());
        Screens.settle();
        // The first visible spinner is taken as the units spinner, and the position set is the
        // enum ordinal. This relies on that spinner listing the units in DistanceUnit order.
        visibleViews(settings.getWindow().getDecorView(), Spinner.class).get(0).setSelection(DistanceUnit.IMPERIAL.ordinal());
        // Lets the selection listener run before OK is pressed, so the chosen unit is part of what
        // OK saves.
        Screens.settle();
        labelled(settings, TextView.class, android.R.string.ok).performClick();
        assertEquals(16386, shadowOf(settings).getResultCode());
        assertEquals(DistanceUnit.IMPERIAL, AppSettings.getInstance().getUnitsSystem("distance"));
        final List<String> imperial = refuelingList();
        // The optional dot or comma admits a thousands separator of any locale, so 16093, 16,093
        // and 16.093 all match.
        assertTrue(metric.toString(), metric.toString().matches(".*16[.,]?093.*"));
        assertTrue(imperial.toString(), imperial.toString().matches(".*10[.,]?000.*"));
    }

    @Test
    public void fixedLocationOutOfRangeIsRefused() {
        final SettingsActivity settings = open(new Intent());
        labelled(settings, TextView.class, R.string.location).performClick();
        // On the location tab the first visible text field is the longitude. 200 lies outside the
        // range of a longitude, so OK must refuse it with the longitude-range message and keep the
        // screen open.
        visibleViews(settings.getWindow().getDecorView(), EditText.class).get(0).setText("200");
        labelled(settings, TextView.class, android.R.string.ok).performClick();
        assertFalse(settings.isFinishing());
        final TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.lonWrongRange), message.getText().toString());
        // getDouble returns the default only when nothing different is stored under the key, so
        // comparing against that same default shows the refused value was not saved.
        assertEquals(13.377778, AppSettings.getInstance().getDouble("locationsupplier.fixedLongitude", 13.377778), 1e-9);

        // a longitude that is no number is refused too, not replaced by the stored one
        visibleViews(settings.getWindow().getDecorView(), EditText.class).get(0).setText("abc");
        labelled(settings, TextView.class, android.R.string.ok).performClick();
        assertFalse(settings.isFinishing());
        // A new message view means a second dialog was shown for the non-numeric text, rather than
        // the stored longitude being used silently.
        assertNotSame(message, ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    /** The device's geocoder (the host's part): it knows one place in Vienna, at latitude 48.18, longitude 16.376. */
    @Implements(Geocoder.class)
    public static class ViennaGeocoder {
        /**
         * Replaces Geocoder.getFromLocation in the test that names this shadow. It returns one
         * address when both coordinates lie within 0.001 degrees of the place and an empty list
         * otherwise, so the result shows whether the screen passed the entered coordinates in the
         * right order.
         */
        @Implementation
        protected List<Address> getFromLocation(final double latitude, final double longitude, final int maxResults) {
            final Address place = new Address(Locale.GERMANY);
            place.setAddressLine(0, "Wiedner Gürtel 1, 1100 Wien");
            return Math.abs(latitude - 48.18) < 1e-3 && Math.abs(longitude - 16.376) < 1e-3 ? List.of(place) : List.of();
        }
    }

    @Test
    @Config(shadows = ViennaGeocoder.class)
    public void reverseGeocodingFindsTheAddressOfTheFixedLocation() throws Exception {
        final SettingsActivity settings = open(new Intent());
        labelled(settings, TextView.class, R.string.location).performClick();
        labelled(settings, CompoundButton.class, R.string.fixedLocation).performClick();
        final List<EditText> fields = visibleViews(settings.getWindow().getDecorView(), EditText.class);
        // The fields are longitude then latitude, as in the range test; swapped, the coordinates
        // would miss the shadow's place and no address would come back.
        fields.get(0).setText("16.376");
        fields.get(1).setText("48.18");
        labelled(settings, TextView.class, R.string.reverseGeocoding).performClick();
        // Reverse geocoding answers asynchronously, so the test waits for the toast that carries
        // the address line.
        Screens.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wiedner Gürtel 1, 1100 Wien", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void databaseAccountIsSavedOnOk() throws Exception {
        final SettingsActivity settings = open(new Intent());
        labelled(settings, TextView.class, R.string.account).performClick();
        // On the account tab the first two visible text fields are the user name and the password,
        // in that order.
        final List<EditText> fields = visibleViews(settings.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("alice");
        fields.get(1).setText("secret");
        labelled(settings, TextView.class, android.R.string.ok).performClick();
        assertTrue(settings.isFinishing());
        // After OK the values are read back through the settings singleton.
        assertEquals("alice", AppSettings.getInstance().getUser());
        assertEquals("secret", AppSettings.getInstance().getPassword());
    }

    @Test
    public void cancelLeavesTheSettingsAsTheyWere() {
        final SettingsActivity settings = open(new Intent());
        labelled(settings, TextView.class, R.string.mainMenu).performClick();
        labelled(settings, CompoundButton.class, R.string.menuItemStatement).setChecked(false);
        labelled(settings, TextView.class, android.R.string.cancel).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(16385, shadowOf(settings).getResultCode());
        // Reads the raw preferences with default true, so the check passes only if the key is
        // missing or still true. Either way the unchecked box was not written on cancel.
        assertTrue(((android.content.SharedPreferences) AppSettings.getInstance().prefs)
            .getBoolean("gui.mainmenu.show.statement", true));
    }

    @Test
    public void shownTabIsRememberedWhenTheScreenIsRecreated() {
        final ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
            new Intent().putExtra("page", "ad")).setup();
        labelled(controller.get(), TextView.class, R.string.location).performClick();
        final int location = controller.get().pager.getFrontIndex();
        // recreate() destroys the activity and builds a new one from its saved state. The front
        // index must survive this instead of falling back to the intent's page, and the location
        // tab's text must actually be visible.
        controller.recreate();
        assertEquals(location, controller.get().pager.getFrontIndex());
        assertTrue(ProgramStart.visibleTexts(controller.get().getWindow().getDecorView())
            .contains(controller.get().getString(R.string.fixedLocation)));
    }

    @Test
    public void adPageShowsTheAdFreePurchaseAsNotBought() {
        // The "page" extra set to "ad" opens the screen straight on the ad page, with no tab tap
        // needed.
        final SettingsActivity settings = open(new Intent().putExtra("page", "ad"));
        final List<String> texts = ProgramStart.visibleTexts(settings.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(settings.getString(R.string.adFreeNotBought)));
    }
}
