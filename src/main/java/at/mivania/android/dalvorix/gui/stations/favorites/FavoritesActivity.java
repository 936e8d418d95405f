/*
 * Lists gas stations for the selected fuel type around a location resolved at load time. onCreate
 * gets a LazyHolder view model from the activity's ViewModelStore, builds a view controller over a
 * CoordinatorLayout, adds one tab per fuel type known to StationCache, and hooks the station list
 * and permission helper into that layout. loadStations settles on a location through several
 * fallbacks and then submits a StationLoadTask, with the view model and coordinates, to the shared
 * executor. An ExpenseObserver registered in onCreate watches the view model's data. Picking a
 * station passes it and the last position to GasStationActivity through static fields before
 * starting that screen.
 */
package at.mivania.android.dalvorix.gui.stations.favorites;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.stations.GasStationActivity;

import dalvorix.AppContext;
import dalvorix.AppPreferences;
import dalvorix.ActivityCallback;
import dalvorix.ActivityListener;
import dalvorix.BackgroundTask4;
import dalvorix.ChartViewController;
import dalvorix.ContextUnwrapper;
import dalvorix.ContextUtils;
import androidx.lifecycle.viewmodel.CreationExtras;
import dalvorix.DrawableUtils;
import dalvorix.ExpenseObserver;
import dalvorix.AndroidContext;
import dalvorix.FilterFactory;
import dalvorix.FuelType;
import dalvorix.ListHolder2;
import dalvorix.LatLngLocation;
import dalvorix.LazyHolder;
import dalvorix.LocationService;
import dalvorix.LocationServiceBase;
import dalvorix.LocationServiceFactory;
import dalvorix.MenuItemBuilder;
import dalvorix.PermissionHelper;
import dalvorix.Preconditions2;
import dalvorix.PrefsEditor;
import dalvorix.LocationPriority;
import dalvorix.ScreenActivity;
import dalvorix.ScreenCallback;
import dalvorix.StationCache;
import dalvorix.StationListHelper;
import dalvorix.StationSelector;
import dalvorix.GeoPoint;
import dalvorix.StationLoadTask;
import dalvorix.TableViewController;
import dalvorix.TaskCallback;
import dalvorix.UnitUtils;
import dalvorix.ViewController;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import androidx.lifecycle.ViewModelProvider;

import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;

/**
 * Activity which lists gas stations loaded around the current or last known location.
 */
public class FavoritesActivity extends ScreenActivity
        implements StationSelector {

    /**
     * loadStations calls this constructor as (longitude, latitude), so the first argument is the
     * longitude. This value only supplies the defaults when reading the saved coordinates.
     */
    public static final LatLngLocation DEFAULT_LOCATION = new LatLngLocation(13.377704, 52.516275);

    /**
     * Handed to GasStationActivity when a station is picked; (0.0, 0.0) is sent instead while this
     * is null.
     */
    public GeoPoint lastPosition;
    public StationListHelper stationListHelper = null;
    public CoordinatorLayout coordinatorLayout = null;
    /**
     * Stays null until onCreate runs, and while it is null loadStations only records the filter.
     */
    public LazyHolder stationViewModel = null;
    public ViewController pageHelper = null;

    public final PermissionHelper permissionHelper = new PermissionHelper(
            new ActivityCallback(this, 2),
            new ActivityCallback(this, 3));

    /**
     * Created lazily by getLocationService; read it through that method rather than directly.
     */
    public LocationServiceBase locationService = null;
    public Location lastKnownLocation = null;


    /**
     * Starts as the FilterFactory default and is replaced on every loadStations call, including
     * calls made before the view model exists.
     */
    public FuelType stationFilter;


    /**
     * Initializes a new instance.
     */
    public FavoritesActivity() {
        super("g2");
        addOnContextAvailableListener(new FilterFactory(2, new ActivityCallback(this, 4)));
        stationFilter = FilterFactory.getDefault();
    }


    /**
     * Synchronized so that concurrent first calls share one instance instead of each creating a
     * service.
     */
    public final synchronized LocationService getLocationService() {
        if (locationService == null) {
            locationService = LocationServiceFactory.create(this);
        }
        return locationService;
    }


    /**
     * Tries each source in order and stops at the first that yields a location: the cached
     * lastKnownLocation, the service's last location, the saved preference pair, the service's
     * current coordinates when it is enabled, the last location again, and finally the service's
     * raw coordinates. The last step always builds a LatLngLocation, so location is non-null from
     * then on.
     */
    public final void loadStations(final FuelType selection) {
        stationFilter = selection;

        // falls back to the saved location, then to the location service
        Location location = lastKnownLocation;
        if (location == null) {
            location = getLocationService().getLastLocation();
            if (location == null) {
                // Saved coordinates are used only when both keys exist. Any exception is
                // swallowed, which leaves location null so the later fallbacks still run.
                try {
                    PrefsEditor appPreferences = AppPreferences.getPreferences();
                    if (appPreferences.preferences.contains("location.longitude")
                            && appPreferences.preferences.contains("location.latitude")) {
                        location = new LatLngLocation(appPreferences.getDouble("location" +
                                ".longitude", DEFAULT_LOCATION.getLongitude()),
                                appPreferences.getDouble("location.latitude", DEFAULT_LOCATION
                                        .getLatitude()));
                    }
                } catch (Exception ignore) {
                }
            }

            if (location == null) {
                final LocationService service = getLocationService();
                if (service.enabled.get()) {
                    location = new LatLngLocation(service.longitude, service.latitude);
                }
            }

            if (location == null) {
                location = getLocationService().getLastLocation();
            }

            if (location == null) {
                // Taken without checking whether the service is enabled, so this step cannot fail
                // to produce a location.
                location = new LatLngLocation(getLocationService().longitude, getLocationService().latitude);
            }
        }

        if (stationViewModel != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            ExecutorService executor = AppContext.getInstance().getExecutorService();
            executor.submit(new StationLoadTask(stationViewModel, selection, latitude, longitude, executor));
        }
    }


    @Override
    public final void onStationSelected(ListHolder2 item) {
        // Both values are set before startActivity because the hand-over goes through static
        // fields of GasStationActivity, not intent extras.
        GasStationActivity.selectedStation = item;
        GasStationActivity.selectedLocation = lastPosition == null ?
                new GeoPoint(0.0, 0.0) : lastPosition;
        startActivity(new Intent(this, GasStationActivity.class));
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ViewModelStore store = getViewModelStore();
        final ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        final CreationExtras extras = getDefaultViewModelCreationExtras();
        // The factory is checked for null before it is handed to the provider.
        Preconditions2.checkNotNull("factory", factory);
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        final KClass modelClass = Reflection.getOrCreateKotlinClass(LazyHolder.class);
        final String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Uses the same "DefaultKey:" plus qualified-name key as the default ViewModelProvider
        // lookup, so the store returns the existing instance after a configuration change.
        stationViewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), LazyHolder.class);

        final CoordinatorLayout coordinatorLayout = new CoordinatorLayout(this, null);
        this.coordinatorLayout = coordinatorLayout;

        final Context context = ContextUnwrapper.unwrap(this);
        final FrameLayout pageFrame = new FrameLayout(this);
        pageFrame.addView(coordinatorLayout);
        // The unwrapped context decides between a table controller and a chart controller; both
        // wrap pageFrame.
        if (context instanceof AndroidContext) {
            this.pageHelper = new TableViewController(this, pageFrame);
        } else {
            this.pageHelper = new ChartViewController(this, pageFrame);
        }

        for (final FuelType chartType : StationCache.getInstance().getFuelTypes()) {
            // Each fuel type's ordinal serves as its tab id.
            pageHelper.addTab(chartType.ordinal(), chartType, 0);
        }

        pageHelper.setCallback(0, new ScreenCallback(5, this));

        stationListHelper = new StationListHelper(this,
                new ActivityCallback(this, 0),
                new ActivityCallback(this, 1));

        coordinatorLayout.addView(stationListHelper.view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(pageHelper.getView());

        // Runs after the station list view is in the coordinator layout, so the helper attaches to
        // a built hierarchy.
        permissionHelper.attach(this, coordinatorLayout, stationListHelper);

        final LocationService service = getLocationService();
        service.setPriority(LocationPriority.HIGHEST);
        service.addListener(this, new ActivityListener(0, this));


        stationViewModel.getInstance().observe(this, new ExpenseObserver(this, 3));

        // Loads only when the view model holds no value, so a recreated activity reuses data it
        // already loaded.
        if (stationViewModel.getInstance().getValue() == null) {
            loadStations(stationFilter);
        }

        finishSetup();

        // Casts the cache entries to ConcurrentSkipListMap. When the cache is empty, it posts a
        // task to the layout's message queue so the task runs after the current setup finishes.
        if (((ConcurrentSkipListMap) StationCache.getInstance().entries).values().isEmpty()) {
            coordinatorLayout.post(new TaskCallback(17, this));
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final Context context = ContextUtils.getThemedContext(this);

        // map view action
        UnitUtils.setMenuItemIcon(MenuItemBuilder.addItem(this, menu, getString(R.string.map),
                DrawableUtils.getDrawable(context, R.drawable.information_outline_material_xml_24dp),
                new BackgroundTask4(3, this)), false, false, null);

        return true;
    }


    @Override
    public final void onDestroy() {
        // Any Throwable is swallowed, including a NullPointerException when stationViewModel was
        // never set, so super.onDestroy always runs.
        try {
            stationViewModel.getInstance().removeObservers(this);
        } catch (Throwable ignore) {
        }
        super.onDestroy();
    }
}
