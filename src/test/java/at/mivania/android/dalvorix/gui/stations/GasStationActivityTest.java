/*
 * Runs station search, station details and the favorites screen end to end against the station
 * server rule, reaching each screen by the intent the previous one started. details searches at a
 * fixed longitude and latitude, taps the first result and settles until the details fetched
 * afterwards are shown. openFavorites goes through the launcher menu and waits for the favorites
 * search. The tests check the listed name and price, the favorites toggle with distances measured
 * from the stored fixed location, and how fetched details are merged into the info panel.
 */
package at.mivania.android.dalvorix.gui.stations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.Screens;
import at.mivania.android.dalvorix.gui.stations.favorites.FavoritesActivity;
import dalvorix.AppPreferences;
import dalvorix.FuelStation2;
import dalvorix.SimpleMapView;
import dalvorix.StationServerRule;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GasStationActivityTest {
    @Rule
    public final StationServerRule station = new StationServerRule();

    /**
     * Searches depth first and returns the first TextView whose text contains the string anywhere,
     * hidden views included, or null when none does.
     */
    private static View find(final View view, final String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The row of a recycler view that holds the given text. */
    private static View row(final View root, final String text) {
        // Climbs from the text's view to the child directly under the RecyclerView, which is the
        // row itself, so a click reaches the row's own handler. The text must lie in such a row; a
        // text that is not found fails at getParent on null.
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    private static Activity openFavorites() throws Exception {
        final Activity menu = ProgramStart.startLauncherActivity();
        // The launcher entry is matched by a substring of the favorites string.
        final View entry = find(menu.getWindow().getDecorView(), menu.getString(R.string.favorites));
        entry.performClick();
        final Intent started = shadowOf(menu).getNextStartedActivity();
        // The started intent must target the favorites screen before it is used to build that
        // screen.
        assertEquals(FavoritesActivity.class.getName(), started.getComponent().getClassName());
        final Activity favorites = Robolectric.buildActivity(FavoritesActivity.class, started).setup().get();
        // The favorites screen fills its list through a search, which must finish before its texts
        // are read.
        GasStationsLiveDataActivity3Test.waitForSearch();
        return favorites;
    }

    /** Searches at the fixed location lon, lat, taps the first listed station and shows its details (after their fetch). */
    private static GasStationActivity details(final double lon, final double lat) throws Exception {
        final GasStationsLiveDataActivity3 search = GasStationsLiveDataActivity3Test.searchAt(lon, lat);
        // Item 0 of the simple map view's list is the first station the search listed.
        final ListView list = ((SimpleMapView) search.currentMapView).listView;
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        final Intent details = shadowOf(search).getNextStartedActivity();
        final GasStationActivity activity = Robolectric.buildActivity(GasStationActivity.class, details).setup().get();
        // The station's details are fetched after the screen opens, and settle waits for them.
        Screens.settle();
        return activity;
    }

    @Test
    public void choosingAStationShowsItsDetailsAndTheStarPutsItOnTheFavoritesMeasuredFromTheFixedLocation() throws Exception {
        final GasStationActivity activity = details(13.39, 52.52);
        final List<String> texts = ProgramStart.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("JET Berlin Kreuzberg"));
        // The price may sit inside a longer text, so the joined texts are searched for it.
        assertTrue(texts.toString(), String.join("|", texts).contains("1.599"));

        // Tapping the favorites row adds the shown station to the favorites; the second tap
        // further down removes it.
        row(activity.getWindow().getDecorView(), activity.getString(R.string.favorites)).performClick();
        // A fixed location different from the search point is stored and committed before the
        // favorites screen opens, so the distance shown there can only come from it.
        AppPreferences.getInstance().putDouble("locationsupplier.fixedLongitude", 11.58);
        AppPreferences.getInstance().putDouble("locationsupplier.fixedLatitude", 48.14);
        AppPreferences.getInstance().commit();
        final List<String> favorites = ProgramStart.visibleTexts(openFavorites().getWindow().getDecorView());
        assertTrue(favorites.toString(), String.join("|", favorites).contains("JET Berlin Kreuzberg"));
        assertTrue(favorites.toString(), String.join("|", favorites).contains("1.599"));
        // the distance is measured from the fixed location
        assertTrue(favorites.toString(), String.join("|", favorites).contains(String.format(java.util.Locale.getDefault(),
                " (%.1f km)", ((FuelStation2) GasStationActivity.selectedStation).distanceTo(11.58, 48.14))));

        row(activity.getWindow().getDecorView(), activity.getString(R.string.favorites)).performClick();
        final List<String> after = ProgramStart.visibleTexts(openFavorites().getWindow().getDecorView());
        // After the second tap the station is missing from a freshly opened favorites screen.
        assertFalse(after.toString(), String.join("|", after).contains("JET Berlin Kreuzberg"));
    }

    @Test
    public void detailsFetchedLaterShowOneBlockWithThePrices() throws Exception {
        final GasStationActivity activity = details(-0.13, 51.51);
        final StringBuilder titles = new StringBuilder();
        // Each info panel item becomes title|message on its own line, so one string can be
        // searched.
        for (final Object item : activity.mapController.infoPanel.items)
            titles.append(((dalvorix.ActionItem) item).title).append('|').append(((dalvorix.ActionItem) item).message).append('\n');
        final String hours = activity.getString(R.string.openingHours);
        // The first and last positions of the opening-hours title must coincide, so the merged
        // details hold it at most once.
        assertEquals(titles.toString(), titles.indexOf(hours), titles.lastIndexOf(hours));
        assertTrue(titles.toString(), titles.toString().contains("1.5"));
    }

    @Test
    public void aLukoilStationWithoutOperatorShowsItsDetails() throws Exception {
        // The station found at longitude -74.1, latitude 40.73 must show the price 3.879 somewhere
        // in the screen's text.
        assertTrue(Screens.text(details(-74.1, 40.73).getWindow().getDecorView()).contains("3.879"));
    }
}
