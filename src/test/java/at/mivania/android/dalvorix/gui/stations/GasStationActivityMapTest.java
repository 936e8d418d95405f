package at.mivania.android.dalvorix.gui.stations;

import at.mivania.android.dalvorix.gui.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import androidx.appcompat.view.menu.MenuBuilder;
import at.mivania.android.dalvorix.R;
import dalvorix.FuelCatalog;
import dalvorix.GeoPoint;
import dalvorix.MapMarker;
import dalvorix.MapServerStandIn;
import dalvorix.OsmDroidMapProvider;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        GasStationActivity.selectedStation = new FuelCatalog(16.3725, 48.2083, 7L, "Nord", "1010", "Wien", "Ring 1", Collections.emptySet());
        GasStationActivity.selectedLocation = new GeoPoint(48.2, 16.37);
        final GasStationActivity activity = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ViewGroup.LayoutParams panel = activity.listPresenter.container.getLayoutParams();
        assertEquals(0, panel.height);

        final MenuBuilder menu = (MenuBuilder) activity.toolbar.getMenu();
        MenuItem mapItem = null;
        for (int i = 0; i < menu.size(); i++)
            if (activity.getString(R.string.map).contentEquals(menu.getItem(i).getTitle()))
                mapItem = menu.getItem(i);
        menu.performItemAction(mapItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 4, activity.listPresenter.container.getLayoutParams().height);

        final OsmDroidMapProvider map = (OsmDroidMapProvider) activity.listPresenter.map;
        assertEquals(activity.listPresenter.frame, map.mapView.getParent());
        assertEquals(GasStationActivity.selectedStation, ((MapMarker) map.markers.keySet().iterator().next())._station);
        assertEquals(48.2083, map.mapView.getMapCenter().getLatitude(), 1e-4);
        assertEquals(16.3725, map.mapView.getMapCenter().getLongitude(), 1e-4);
        final Canvas canvas = new Canvas(Bitmap.createBitmap(map.mapView.getWidth(), map.mapView.getHeight(), Bitmap.Config.ARGB_8888));
        Screens.until(() -> {
            map.mapView.draw(canvas);
            return server.tileRequests > 0;
        });

        menu.performItemAction(mapItem, 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.listPresenter.container.getLayoutParams().height);
    }
}
