/*
 * Checks the station detail screen's map action against a local tile server. The map panel opens
 * at a quarter of the screen height centred on the selected station, draws tiles fetched from the
 * server, and grows to full height on the second tap. Its layer button leads from an offline map
 * source to the offline-map screen. A MapServerStandIn is started and handed to the app through
 * pointAppAt before each test and stopped after it; the test counts the tile requests it receives.
 * The station and location are set on static fields of GasStationActivity before the activity is
 * built.
 */
package at.mivania.android.dalvorix.gui.stations;

import at.mivania.android.dalvorix.gui.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import androidx.appcompat.view.menu.MenuBuilder;
import at.mivania.android.dalvorix.R;
import at.mivania.android.util.map.gui.mapsforge.MapsForgeMapsActivity;
import dalvorix.FuelCatalog;
import dalvorix.GeoPoint;
import dalvorix.MapMarker;
import dalvorix.MapProviderType;
import dalvorix.MapServerStandIn;
import dalvorix.OsmDroidMapProvider;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class GasStationActivityMapTest {
    private final MapServerStandIn server = new MapServerStandIn();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.pointAppAt();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void mapActionShowsTheStationOnTheMapWithTilesFromTheTileServer() throws Exception {
        // FuelCatalog takes longitude before latitude here, as the asserted map centre shows:
        // 16.3725 comes back as the longitude and 48.2083 as the latitude.
        GasStationActivity.selectedStation = new FuelCatalog(16.3725, 48.2083, 7L, "Nord", "1010", "Wien", "Ring 1", Collections.emptySet());
        GasStationActivity.selectedLocation = new GeoPoint(48.2, 16.37);
        final GasStationActivity activity = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        Screens.settle();
        final ViewGroup.LayoutParams panel = activity.listPresenter.container.getLayoutParams();
        // Before the map action the panel container has height 0.
        assertEquals(0, panel.height);

        final MenuBuilder menu = (MenuBuilder) activity.toolbar.getMenu();
        MenuItem mapItem = null;
        for (int i = 0; i < menu.size(); i++)
            if (activity.getString(R.string.map).contentEquals(menu.getItem(i).getTitle()))
                mapItem = menu.getItem(i);
        // The map item is found by its exact title and fired through the menu as a tap would be;
        // firing the same item again later toggles the size.
        menu.performItemAction(mapItem, 0);
        Screens.settle();
        // Integer division: a 1000-pixel-tall display gives a 250-pixel panel, and the visible map
        // height must equal it exactly.
        final int quarter = activity.getResources().getDisplayMetrics().heightPixels / 4;
        assertEquals(quarter, activity.listPresenter.container.getLayoutParams().height);

        final OsmDroidMapProvider map = (OsmDroidMapProvider) activity.listPresenter.map;
        final Rect shown = new Rect();
        assertTrue(map.mapView.getGlobalVisibleRect(shown));
        assertEquals(quarter, shown.height());
        // The map view must sit directly in the presenter's frame and hold a marker for the
        // selected station as its first key.
        assertEquals(activity.listPresenter.frame, map.mapView.getParent());
        assertEquals(GasStationActivity.selectedStation, ((MapMarker) map.markers.keySet().iterator().next())._station);
        assertEquals(48.2083, map.mapView.getMapCenter().getLatitude(), 1e-4);
        assertEquals(16.3725, map.mapView.getMapCenter().getLongitude(), 1e-4);
        final Canvas canvas = new Canvas(Bitmap.createBitmap(map.mapView.getWidth(), map.mapView.getHeight(), Bitmap.Config.ARGB_8888));
        // Tiles are requested only when the map draws, so the view is drawn into an offscreen
        // canvas again and again until the server has seen at least one tile request.
        Screens.until(() -> {
            map.mapView.draw(canvas);
            return server.tileRequests > 0;
        });

        menu.performItemAction(mapItem, 0);
        Screens.settle();
        // The second tap stretches the container to MATCH_PARENT, and the visible map becomes
        // taller than the quarter.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.listPresenter.container.getLayoutParams().height);
        assertTrue(map.mapView.getGlobalVisibleRect(shown) && shown.height() > quarter);

        // the map's layer button: the offline maps, then (no map yet) the offline-map screen
        final ArrayList<View> layerButton = new ArrayList<>();
        // The layer button is found by its content description, which equals the map string; only
        // the ImageButton among the matches is clicked.
        map.container.findViewsWithText(layerButton, activity.getString(R.string.map), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (final View button : layerButton)
            if (button instanceof ImageButton)
                button.performClick();
        final PopupMenu layers = ShadowPopupMenu.getLatestPopupMenu();
        // The popup item titled with the mapsforge source's name is chosen through the popup's own
        // click listener.
        for (int i = 0; i < layers.getMenu().size(); i++)
            if (MapProviderType.MAPSFORGE_OSM.sourceName.contentEquals(layers.getMenu().getItem(i).getTitle()))
                shadowOf(layers).getOnMenuItemClickListener().onMenuItemClick(layers.getMenu().getItem(i));
        // With no offline map present a dialog appears. Its positive button must start the
        // offline-map screen, which the application's next started activity shows.
        Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(MapsForgeMapsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
