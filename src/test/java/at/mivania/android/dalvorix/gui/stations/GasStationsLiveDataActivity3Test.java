/*
 * Robolectric tests that start the station search from the main menu at a fixed location and check
 * what the search screen shows. searchAt stores the location in the preferences, clicks the menu
 * entry, builds the activity from the intent that click started, and waits for the search to
 * settle. assertListedInOrder then checks the order of the visible texts, and clickMenuItem drives
 * the toolbar menu to switch views or enter an address. The StationServerRule field is created
 * anew for each test, and the last test reads the requests its server recorded.
 */
package at.mivania.android.dalvorix.gui.stations;

import at.mivania.android.dalvorix.gui.Screens;
import static at.mivania.android.dalvorix.gui.Screens.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import at.mivania.android.dalvorix.ProgramStart;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;
import dalvorix.AppPreferences;
import at.mivania.android.dalvorix.gui.Screens;
import dalvorix.FuelStation2;
import dalvorix.GasStationListView;
import dalvorix.SimpleMapView;
import dalvorix.StationTableView;
import dalvorix.StationServerRule;
import java.util.List;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GasStationsLiveDataActivity3Test {
    /**
     * JUnit sets this rule up around every test, so each test sees only its own requests in
     * station.server.requests.
     */
    @Rule
    public final StationServerRule station = new StationServerRule();

    /** Opens the station search from the main menu with the fixed location lon, lat and waits for its results. */
    static GasStationsLiveDataActivity3 searchAt(final double lon, final double lat) throws Exception {
        final AppPreferences prefs = AppPreferences.getInstance();
        // The switch is committed through the raw editor, while the coordinates go through
        // putDouble and a final commit; all of it must be stored before the launcher starts, so
        // the search that the activity runs on setup sees the fixed place.
        prefs.editor.putBoolean("locationsupplier.useFixedLocation", true).commit();
        prefs.putDouble("locationsupplier.fixedLongitude", lon);
        prefs.putDouble("locationsupplier.fixedLatitude", lat);
        prefs.commit();
        final Activity menu = ProgramStart.startLauncherActivity();
        // Under Robolectric the click only records the start intent; the activity is built from
        // that intent below, so it gets whatever extras the menu put in.
        entry(menu.getWindow().getDecorView(), menu.getString(R.string.menuItemGasStations)).performClick();
        final Intent started = shadowOf(menu).getNextStartedActivity();
        // setup() drives the activity through create, start and resume, which starts the first
        // search.
        final GasStationsLiveDataActivity3 activity =
                Robolectric.buildActivity(GasStationsLiveDataActivity3.class, started).setup().get();
        waitForSearch();
        return activity;
    }

    static void waitForSearch() throws Exception {
        Screens.settle();
    }

    /** The positions of the given texts among the visible texts that contain them, in screen order. */
    static void assertListedInOrder(final Activity activity, final String... prices) {
        final List<String> texts = ProgramStart.visibleTexts(activity.getWindow().getDecorView());
        // last starts at -1 and a text that is not found leaves at at -1, so a missing text fails
        // even as the first argument, because -1 > -1 is false.
        int last = -1;
        for (final String price : prices) {
            int at = -1;
            // Only the first text containing the price counts; later matches are ignored.
            for (int i = 0; i < texts.size(); i++)
                if (texts.get(i).contains(price)) {
                    at = i;
                    break;
                }
            // The comparison is strict, so two arguments matched by the same text fail: texts [x
            // 1.599, y 1.619] with 1.599, 1.619 give 0 then 1 and pass, but 1.599 twice gives 0
            // then 0 and fails.
            assertTrue(price + " in " + texts, at > last);
            last = at;
        }
    }

    /** Chooses the toolbar menu's item of the given title (the items all have the id NONE). */
    static void clickMenuItem(final GasStationsLiveDataActivity3 activity, final int title) {
        final androidx.appcompat.view.menu.MenuBuilder menu = (androidx.appcompat.view.menu.MenuBuilder) activity.toolbar.getMenu();
        // Items are matched on their title string, and the loop does not stop at the first hit, so
        // every item with that title is performed.
        for (int i = 0; i < menu.size(); i++)
            if (activity.getString(title).contentEquals(menu.getItem(i).getTitle()))
                menu.performItemAction(menu.getItem(i), 0);
    }

    @Test
    public void aPlaceInGermanyListsTheStationsNearItSortedByPrice() throws Exception {
        // Full station names and prices are matched here, cheapest first.
        assertListedInOrder(searchAt(13.39, 52.52), "JET Berlin Kreuzberg   1.599",
                "Shell Berlin Mitte   1.619", "Aral Tankstelle Unter den Linden   1.659");
    }

    @Test
    public void aPlaceInSpainListsTheStationsNearItSortedByPrice() throws Exception {
        // Only the prices are matched here, in ascending order.
        assertListedInOrder(searchAt(-3.70, 40.42), "1.439", "1.459", "1.479");
    }

    @Test
    public void aPlaceInAustriaListsTheStationsNearItSortedByPrice() throws Exception {
        assertListedInOrder(searchAt(16.37, 48.20), "1.519", "1.539", "1.559");
    }

    @Test
    public void aPlaceOutsideEveryRegionSaysThereIsNoService() throws Exception {
        // A point on the equator in the open Atlantic lies in no service region; the extra second
        // of idling lets the toast be posted before it is read.
        final GasStationsLiveDataActivity3 activity = searchAt(-30.0, 0.0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.noStationFinderServices), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSortButtonSwitchesToDistance() throws Exception {
        final GasStationsLiveDataActivity3 activity = searchAt(13.39, 52.52);
        // After the new search settles, the same three stations appear in the reverse of their
        // price order.
        activity.mapHost.button.performClick();
        waitForSearch();
        assertListedInOrder(activity, "Aral Tankstelle Unter den Linden   1.659", "Shell Berlin Mitte   1.619",
                "JET Berlin Kreuzberg   1.599");
    }

    @Test
    public void searchingAnAddressWithoutGeocoderSaysSo() throws Exception {
        final GasStationsLiveDataActivity3 activity = searchAt(13.39, 52.52);
        // The geocoder is turned off only after the first search has run at the fixed location, so
        // only the address entry can report that it is missing.
        org.robolectric.shadows.ShadowGeocoder.setIsPresent(false);
        clickMenuItem(activity, R.string.enterLocation);
        Screens.settle();
        assertEquals(activity.getString(R.string.sorryNoGeocoderAvailableOnYourDevice),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTableListsTheStationsWithPriceDistanceAndAddressARowOpensTheDetailsAndTheListComesBack() throws Exception {
        final GasStationsLiveDataActivity3 activity = searchAt(13.39, 52.52);
        // Choosing the table makes currentMapView a GasStationListView whose table holder wraps a
        // StationTableView.
        clickMenuItem(activity, R.string.table);
        Screens.settle();
        final GasStationListView view = (GasStationListView) activity.currentMapView;
        final TableLayout table = ((StationTableView) view.table.holder.view).tableLayout;
        // The table has two leading rows plus one row per station, so index 2 is the first
        // station, the cheapest (JET), which is also stationSet.first().
        assertEquals(2 + 3, table.getChildCount());
        final FuelStation2 jet = (FuelStation2) view.stationSet.first();
        final String row = Screens.text(table.getChildAt(2));
        // The distance is formatted with three decimals in the default locale to match the row,
        // e.g. 1.2346 reads 1.235, or 1,235 where a comma is the decimal mark.
        assertTrue(row, row.contains("JET|1.599|" + String.format(Locale.getDefault(), "%.3f", jet.distanceTo(13.39, 52.52)))
                && row.contains("Gitschiner Strasse 20"));
        // The click starts GasStationActivity and leaves the clicked station in the static
        // GasStationActivity.selectedStation.
        table.getChildAt(2).performClick();
        assertEquals(GasStationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(jet, GasStationActivity.selectedStation);
        // Choosing the list item swaps the view back to a SimpleMapView.
        clickMenuItem(activity, R.string.list);
        assertTrue(activity.currentMapView instanceof SimpleMapView);
    }

    @Test
    public void anAviaSearchInSwitzerlandReachesItsParser() throws Exception {
        // the parser reads the position under the key "" (README, Known gaps)
        searchAt(8.54, 47.37);
        Screens.settle();
        // Settling and then idling one more second lets the request go out and its error toast be
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(station.server.requests.toString(), station.server.requests.contains("GET /www.avia.ch/tankstellenfinder/jsonpassthru.php"));
        // The toast names the site, followed by the parser's error text.
        assertEquals("avia.ch: No value for ", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
