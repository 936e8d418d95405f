/*
 * Shows the details of one station, which the caller places in the static selectedStation and
 * selectedLocation fields before starting this screen. onCreate builds a StationDetailsPresenter
 * and a DetailsMapView from that station and sizes the map container by layoutMode. It then places
 * both views in a FooterBarView as the content and titles the toolbar. The options menu adds one
 * map action.
 */
package at.mivania.android.dalvorix.gui.stations;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;

import at.mivania.android.dalvorix.R;
import dalvorix.ProtoUtil;
import dalvorix.StationDetailsPresenter;
import dalvorix.ScreenActivity;
import dalvorix.ContextUtils;
import dalvorix.GeoPoint;
import dalvorix.TaskRunnable2;
import dalvorix.FuelStation2;
import dalvorix.UnitUtils;
import dalvorix.BackgroundTask4;
import dalvorix.DetailsMapView;
import dalvorix.Preconditions2;
import dalvorix.MenuItemBuilder;
import dalvorix.AppSettings;
import dalvorix.FooterBarView;
import dalvorix.ListHolder2;

public final class GasStationActivity extends ScreenActivity {
    /**
     * Static hand-over filled by GasStationsLiveDataActivity3.onStationSelected; the values stay
     * set after this screen closes and are read again on every create.
     */
    public static ListHolder2 selectedStation;
    public static GeoPoint selectedLocation;
    public StationDetailsPresenter mapController = null;
    public DetailsMapView listPresenter = null;
    public int layoutMode = 1;

    public GasStationActivity() {
        super("g1");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a station there is nothing to show, so the screen closes at once; a missing
        // location is replaced by 0,0 below.
        if (null == selectedStation) {
            finish();
            return;
        }

        if (null == selectedLocation)
            selectedLocation = new GeoPoint(0.0, 0.0);

        this.mapController = new StationDetailsPresenter(this, selectedStation, AppSettings.getInstance(),
                selectedLocation);

        this.listPresenter = new DetailsMapView(this, selectedStation);

        final FrameLayout.LayoutParams listParams;
        // The map container height depends on the case: 0 hides it with height 0, 2 fills the
        // parent, and any other case takes a quarter of the display height, e.g. 1920 px tall
        // gives 480 px.
        switch (ProtoUtil.ordinal(this.layoutMode)) {
            case 0: {
                listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);

                break;
            }
            case 2: {
                listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

                break;
            }
            default: {
                listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        this.getResources().getDisplayMetrics().heightPixels / 4);

                break;
            }
        }
        this.listPresenter.mapContainer.setLayoutParams(listParams);

        if (null != selectedStation)
            this.mapController.bind(selectedStation);
        this.setContentView(new FooterBarView(this, 4, this.listPresenter.container,
                this.mapController.infoPanel.recyclerView));

        setupToolbar();
        // The title is the station name when the label is empty or equals the name ignoring case,
        // otherwise the label; e.g. label "main st" with name "Main St" shows "Main St". The cast
        // requires the selected station to be a FuelStation2.
        this.toolbar.setTitle(selectedStation.getLabel().isEmpty() || selectedStation.getLabel().equalsIgnoreCase(((FuelStation2) selectedStation).name) ? ((FuelStation2) selectedStation).name
                : selectedStation.getLabel());

        final DetailsMapView presenter = this.listPresenter;
        presenter.mapContainer.post(new TaskRunnable2(8, presenter, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final Context context = ContextUtils.getThemedContext(this);
        UnitUtils.setMenuItemIcon(MenuItemBuilder.addActionItem(this, menu, this.getString(R.string.map), Preconditions2.getIcon(context,
                R.drawable.ic_baseline_map_24px), new BackgroundTask4(4, this)), false, false, null);
        return true;
    }
}
