/*
 * Lists stations around a location the user entered or the device reports, filtered by a fuel type
 * chosen in a selector, as a table or a map-style view. Station searches run through a
 * CompositeStationFinder ViewModel that holds one finder ViewModel per class in FINDER_CLASSES,
 * each observed through LiveData. handleResult rebuilds the shown view from a ResultFactory and
 * shows any error. The location to search is chosen in a fixed order: entered location, provider
 * default, provider last fix, provider default again. The last searched location and the view
 * flags survive recreation through the instance bundle and preferences.
 */
package at.mivania.android.dalvorix.gui.stations;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import dalvorix.CompactView;

import at.mivania.android.dalvorix.R;
import dalvorix.MapHost;
import dalvorix.FinderCallback;
import dalvorix.TableViewController;
import dalvorix.ProtoUtil;
import dalvorix.StationSelector;
import dalvorix.ViewBuilder;
import dalvorix.ScreenActivity;
import dalvorix.LocationSource;
import dalvorix.StationComparator;
import dalvorix.ViewController;
import dalvorix.ContextUtils;
import dalvorix.DataSource;
import dalvorix.GeoPoint;
import dalvorix.ResultFactory;
import dalvorix.LocationPriority;
import dalvorix.ContextUnwrapper;
import dalvorix.TaskRunnable2;
import dalvorix.AndroidContext;
import dalvorix.ActivityCallback;
import dalvorix.DrawableUtils;
import dalvorix.SimpleMapView;
import dalvorix.ZoomState;
import dalvorix.ResultContract;
import dalvorix.PrefsEditor;
import dalvorix.LocationTask;
import dalvorix.ActionHolder2;
import dalvorix.ActionButton;
import dalvorix.MenuActionListener;
import dalvorix.RawOpener;
import dalvorix.LatLngLocation;
import dalvorix.MenuClickListener;
import dalvorix.GridBuilder;
import dalvorix.FragmentEffectUtils;
import dalvorix.Station;
import dalvorix.ListBuilder;
import dalvorix.MapView;
import dalvorix.UnitUtils;
import dalvorix.ResultLauncher;
import dalvorix.GasStationListView;
import dalvorix.ChartViewController;
import dalvorix.ScreenCallback;
import dalvorix.RawResource;
import dalvorix.BackgroundTask4;
import dalvorix.DispatchHolder;
import dalvorix.ExpenseObserver;
import dalvorix.FuelType;
import dalvorix.Preconditions2;
import dalvorix.TableBuilder;
import dalvorix.LocationSourceFactory;
import dalvorix.DialogBuilderFactory;
import dalvorix.MenuItemBuilder;
import dalvorix.FinderObserver;
import dalvorix.CompositeStationFinder;
import dalvorix.AppSettings;
import dalvorix.AppPreferences;
import dalvorix.ViewBuilderFactory;
import dalvorix.PermissionCallback;
import dalvorix.LocationBase;
import dalvorix.FuelUtils2;
import dalvorix.VisibilityListener2;
import dalvorix.ListHolder2;
import dalvorix.StationSearchHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Zeigt Tankstellen für den aktuellen Standort bzw. einem anderen.
 */
public final class GasStationsLiveDataActivity3 extends ScreenActivity implements StationSelector {
    /**
     * Fuel-type position used when none is stored under PREF_FUEL_TYPE; 0 selects the first
     * option.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Preference keys: the two location keys are written in onStop and read in onCreate when no
     * location was entered, and the table flag picks the initial view on a fresh start.
     */
    private static final String PREF_FUEL_TYPE = "lastFueltype";
    private static final String PREF_LATITUDE = "location.latitude";
    private static final String PREF_LONGITUDE = "location.longitude";
    private static final String PREF_TABLE = "gui.stations.showTable";
    /**
     * Instance-state keys written in onSaveInstanceState and read back in onCreate after
     * recreation.
     */
    private static final String STATE_LOCATION = "locEntered";
    private static final String STATE_LAST_LOCATION = "locLast";
    private static final String STATE_REFRESH = "autoRefresh";
    private static final String STATE_WIDGET = "showTable";
    public ViewController mapPresenter = null;
    /**
     * Holds the sort flag read by createMapView and the floating button that removeMapView takes
     * out of the coordinator layout.
     */
    public final MapHost mapHost = new MapHost(new ActivityCallback(this, 1),
            new ActivityCallback(this, 2));
    public CoordinatorLayout coordinatorLayout;
    /**
     * Position of the latest result, set in handleResult; it is the sort origin and is handed to
     * the detail screen, and it stays null until the first result arrives.
     */
    public GeoPoint lastPosition = null;
    /**
     * Location chosen by the user or restored; when set, it takes precedence over every provider
     * location.
     */
    public Location enteredLocation = null;
    /**
     * Location of the latest search; it is saved in the bundle and persisted in onStop.
     */
    public Location lastLocation = null;
    /**
     * currentModel is set to the same instance as stationsModel in onCreate.
     */
    public CompositeStationFinder stationsModel, currentModel;
    public boolean autoRefresh = false;
    public boolean showTable = false;
    public MenuItem tableMenuItem = null;
    public final StationSearchHelper searchListener = new StationSearchHelper(this);
    public LocationSource locationProvider = null;
    public DispatchHolder locationRequest = null;
    /**
     * Both launchers are registered in the constructor, so they exist before onCreate; isGranted
     * is launched for the fine-location permission.
     */
    public final ResultLauncher stateSave, isGranted;
    public MapView currentMapView = null;
    /**
     * Last table view shown, kept so that its zoom factor can carry over to the next table.
     */
    public GasStationListView previousMapView = null;

    public GasStationsLiveDataActivity3() {
        super("g2");
        stateSave = register(new ActionHolder2(6, new ActivityCallback(this, 3)),
                new ResultContract(3));
        isGranted = register(new ActivityCallback(this, 4),
                new ResultContract(2));
    }

    /**
     * showTable picks a GasStationListView or a SimpleMapView. The comparator sorts by the current
     * fuel type from lastPosition, or from 0,0 before any result. primarySort selects mode 0,
     * otherwise mode 1.
     */
    public final MapView createMapView() {
        final MapView mapView = this.showTable ?
                new GasStationListView(this, this.currentModel, new ActivityCallback(this, 5),
                        new ActivityCallback(this, 6)) :
                new SimpleMapView(this, new ActivityCallback(this, 7),
                        new ActivityCallback(this, 8));
        final double lat = this.lastPosition != null ? this.lastPosition.latitude : 0.0d;
        final double lon = this.lastPosition != null ? this.lastPosition.longitude : 0.0d;
        final FuelType fuelType = this.currentFuelType();

        mapView.comparator = this.mapHost.primarySort ?
                new StationComparator(fuelType, lat, lon, 0) :
                new StationComparator(fuelType, lat, lon, 1);

        return mapView;
    }

    /**
     * The screen stays on only while auto refresh is active; this runs on both pause and resume so
     * the window flag follows the current autoRefresh value.
     */
    public final void updateKeepScreenOn() {
        if (this.autoRefresh) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }

        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Builds the info view: a header from finder_common under the general title, then one entry
     * per data source the station returns for the given longitude and latitude. Note that the
     * parameter order is longitude first. The builder type depends on the case the ordinal yields.
     */
    public final View createStationListView(final Station station,
            final double longitude, final double latitude) {
        ViewBuilder view;
        switch (ProtoUtil.ordinal(3)) {
            case 1:
                view = new CompactView(this);

                break;

            case 2:
                view = new GridBuilder(this);

                break;

            case 3:
                view = new ListBuilder(this);

                break;

            case 4:
                view = new TableBuilder(this);

                break;

            default:
                // If CompactView cannot be built, the factory supplies a builder instead, so view
                // is never left unset.
                try {
                    view = new CompactView(this);
                } catch (Exception e) {
                    view = new ViewBuilderFactory().create(this);
                }

                break;
        }
        final RawResource buffer = new RawResource(this);

        buffer.load(R.raw.finder_common);
        view.addHeader(buffer, R.string.general);

        for (final DataSource source : (List<DataSource>) station.getDataSources(longitude, latitude))
            try {
                final RawResource entry = new RawResource(this);
                entry.load(source.resourceId);
                view.addEntry(entry,
                        source.name.toString());
            } catch (Exception e) {
            }

        return view.getView();
    }

    /**
     * Selector 0 stores FuelType ordinals as option values, since onCreate adds each option with
     * fuelType.ordinal(); reading the value back and indexing values() returns the same type.
     * mapPresenter must already exist, so this works only after onCreate has created it.
     */
    public final FuelType currentFuelType() {
        return FuelType.values()[(int)this.mapPresenter.getSelectedValue(0)];
    }

    /**
     * Resolves the search location, records it as lastLocation and rebuilds the info view for it.
     * It then starts a search for the current fuel type within the model radius. The shared
     * counter gives each search a fresh request number.
     */
    public final void refreshStations() {
        Location location = this.enteredLocation;
        if (location == null) {
            // fall back to the default or the last known location of the provider
            final LocationBase provider = this.locationProvider;
            if (provider.useDefault.get()) {
                // LatLngLocation takes longitude first, then latitude.
                location = new LatLngLocation(provider.defaultLongitude, provider.defaultLatitude);
            } else {
                location = provider.getLastLocation();
                if (location == null)
                    location = new LatLngLocation(provider.defaultLongitude, provider.defaultLatitude);
            }
        }

        this.lastLocation = location;
        this.mapPresenter.infoView = this.createStationListView(this.currentModel,
                location.getLongitude(),
                location.getLatitude());
        this.stationsModel.search(this.currentFuelType(),
                location.getLongitude(),
                location.getLatitude(), this.currentModel.searchRadius,
                ResultFactory.requestCounter.getAndIncrement());
    }

    /**
     * With a fixed location enabled no device position is needed; otherwise a LocationTask is
     * queued on the provider.
     */
    public final void enqueueLocationFetch() {
        if (!this.locationRequest.isFixedLocationEnabled()) {
            final LocationBase provider = this.locationProvider;
            provider.pendingTasks.offer(new LocationTask(this, 1));
        }
    }

    /**
     * Does nothing when a fixed location is used. With the permission granted, it offers the
     * location settings dialog when GPS is off. Without the permission, it shows the rationale
     * dialog first when the system asks for one, and its callback then uses the same launcher;
     * otherwise it requests the permission directly.
     */
    public final void requestLocationPermission() {
        if (this.locationRequest.isFixedLocationEnabled())
            return;

        final String rational =
                this.getString(R.string.explainPermissionLocation);
        if (this.checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!FuelUtils2.isGpsEnabled(this))
                FuelUtils2.showLocationSettingsDialog(this, this);
        } else {
            final ResultLauncher grant =
                    this.isGranted;
            if (rational != null &&
                    this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                RawOpener.showInfoDialog(this,
                        FragmentEffectUtils.createMessage(this,
                                rational),
                        true, new PermissionCallback(grant, 1), false);
            else
                grant.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (this.checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FuelUtils2.isGpsEnabled(this);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // After recreation both flags come from the bundle; on a fresh start autoRefresh stays
        // false and the table flag comes from preferences.
        if (null != savedInstanceState) {
            this.autoRefresh = savedInstanceState.getBoolean(
                    STATE_REFRESH, false);
            this.showTable = savedInstanceState.getBoolean(
                    STATE_WIDGET, false);
        } else
            this.showTable = AppSettings.getInstance().preferences.getBoolean(PREF_TABLE, false);

        super.onCreate(savedInstanceState);

        // The location request uses the highest priority and is applied to the provider before the
        // listener is added.
        final DispatchHolder request = new DispatchHolder(AppPreferences.getInstance());
        request.second = LocationPriority.HIGHEST;
        this.locationRequest = request;

        final LocationSource source = LocationSourceFactory.create(this);
        this.locationRequest.updateLocation(source);
        source.addListener(this,
                new LocationTask(this, 0));
        this.locationProvider = source;

        // Gets the finder model under the default key prefix plus its canonical name, the same key
        // that ViewModelProvider.get(Class) uses. The same instance therefore comes back after a
        // configuration change; local and anonymous classes have no canonical name and are
        // refused.
        final ViewModelStore store = this.getModelStore();
        final ViewModelProvider.Factory factory = this.getModelFactory();
        final CreationExtras extras = this.getCreationExtras();
        Preconditions2.checkNotNull("factory", factory);
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        final String modelName = CompositeStationFinder.class.getCanonicalName();
        if (modelName == null)
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        final CompositeStationFinder model = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), CompositeStationFinder.class);
        this.stationsModel = model;

        final List requestItems = model.finderList;
        final ArrayList finders = model.finders;

        // A null callback marks a freshly created model. Only then are the lists filled: one
        // finder ViewModel per class in FINDER_CLASSES and one empty placeholder result at the
        // same index, so finders and finderList stay index-aligned. A retained model keeps its
        // lists and skips this block.
        if (null == model.callback) {
            model.callback =
                    new FinderCallback();
            finders.clear();
            requestItems.clear();

            for (final Object entry : CompositeStationFinder.FINDER_CLASSES) {
                final Class type = (Class) entry;
                final ViewModelStore finderStore = this.getModelStore();
                final ViewModelProvider.Factory finderFactory = this.getModelFactory();
                final CreationExtras finderExtras = this.getCreationExtras();
                Preconditions2.checkNotNull("factory", finderFactory);
                final ViewModelProvider finderProvider = new ViewModelProvider(finderStore, finderFactory, finderExtras);
                Preconditions2.checkNotNull("modelClass", type);
                final String typeName = type.getCanonicalName();
                if (typeName == null)
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                finders.add((Station) finderProvider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(typeName), (Class<ViewModel>) type));
                requestItems.add(ResultFactory.create(null, 0L, null));
            }
        }

        // Observers are added on every create, each with its finder index, and are bound to this
        // activity's lifecycle; onDestroy removes them again.
        for (int i = 0, cnt = finders.size(); i < cnt; i++)
            ((Station) finders.get(i)).getLiveData().observe(this,
                    new FinderObserver(model, i));

        this.currentModel = this.stationsModel;

        if (null != savedInstanceState) {
            this.enteredLocation = savedInstanceState.getParcelable(STATE_LOCATION);
            this.lastLocation = savedInstanceState.getParcelable(STATE_LAST_LOCATION);
        }

        // -1000 is outside every valid latitude and longitude, so it marks "nothing stored"; e.g.
        // a first start reads -1000 for both, fails the check, and leaves enteredLocation null.
        if (null == this.enteredLocation) {
            final PrefsEditor prefs = AppSettings.getInstance();
            final double latitude = prefs.getDouble(PREF_LATITUDE, -1000.0d);
            final double longitude = prefs.getDouble(PREF_LONGITUDE, -1000.0d);

            if (latitude > -999.0d && longitude > -999.0d)
                this.enteredLocation = new LatLngLocation(longitude, latitude);
        }

        final FrameLayout mapView = new FrameLayout(this);
        this.mapPresenter = ContextUnwrapper.unwrap(
                this) instanceof AndroidContext ? new TableViewController(
                this, mapView) : new ChartViewController(this,
                mapView);

        // The two visibility listeners, numbered 1 and 0, are added only when the presenter is a
        // TableViewController.
        if (this.mapPresenter instanceof TableViewController)
            ((TableViewController)this.mapPresenter).listeners.add(
                    new VisibilityListener2(this, 1));

        if (this.mapPresenter instanceof TableViewController)
            ((TableViewController)this.mapPresenter).listeners.add(
                    new VisibilityListener2(this, 0));

        if (DialogBuilderFactory.getOrientation(this) !=
                Configuration.ORIENTATION_LANDSCAPE)
            this.mapPresenter.applyPortraitLayout();

        // Same fallback order as refreshStations: entered, default if forced, last fix, default.
        Location location = this.enteredLocation;
        if (location == null) {
            // fall back to the default or the last known location of the provider
            final LocationBase locationBase = this.locationProvider;
            if (locationBase.useDefault.get()) {
                location = new LatLngLocation(locationBase.defaultLongitude, locationBase.defaultLatitude);
            } else {
                location = locationBase.getLastLocation();
                if (location == null)
                    location = new LatLngLocation(locationBase.defaultLongitude, locationBase.defaultLatitude);
            }
        }

        this.mapPresenter.infoView =
                this.createStationListView(this.currentModel,
                        location.getLongitude(),
                        location.getLatitude());
        // The coordinator layout must exist before attachMapView, which adds the map view to it.
        this.coordinatorLayout = new CoordinatorLayout(this, null);
        this.mapPresenter.setContent(this.coordinatorLayout);

        // The returned set is changed in place: when no fuel types are known for the location,
        // Diesel and Super95 are added as a start and a location fetch is queued.
        final Set<FuelType> types = this.currentModel.getFuelTypes(
                location.getLongitude(),
                location.getLatitude());

        if (types.isEmpty()) {
            types.add(FuelType.DIESEL);
            types.add(FuelType.SUPER95);
            this.enqueueLocationFetch();
        }

        // Each option value is the FuelType ordinal that currentFuelType reads back.
        for (final FuelType fuelType : types)
            this.mapPresenter.addOption(
                    fuelType.ordinal(),
                    fuelType.getDisplayName(),
                    0);

        // The content view must be set before the map view is attached and before the permission
        // request may show a dialog.
        this.setContentView(this.mapPresenter.getLayout());
        this.attachMapView(this.createMapView());
        this.requestLocationPermission();

        final int position =
                (int)AppSettings.getInstance().getLong(PREF_FUEL_TYPE,
                        DEFAULT_VALUE);

        // The stored position is used only if it exists, e.g. stored 3 with 2 types falls back to
        // the first option, and with no options nothing is selected.
        if (position < types.size())
            this.mapPresenter.select(0, position);
        else if (this.mapPresenter.getOptionCount() > 0)
            this.mapPresenter.select(0, 0);

        // The selection listener is set after the initial selection has been made.
        this.mapPresenter.setSelectionListener(0, new ScreenCallback(6, this));
        this.setupToolbar();

        this.stationsModel.callback.observe(this,
                new ExpenseObserver(this, 4));

        // A search starts only when the model holds no stations yet, so a retained result is shown
        // again instead of being fetched anew; it also starts only for the TableViewController
        // presenter.
        final ResultFactory locationResult =
                (ResultFactory) this.stationsModel.callback.getValue();
        final Set items = locationResult != null ? locationResult.stations : null;

        if (items == null || items.isEmpty()) {
            if (this.mapPresenter instanceof TableViewController)
                this.refreshStations();
        }
    }

    /**
     * Builds the menu in this order: enter location, my location, refresh, auto refresh, gas
     * stations, charging stations, then the table/list toggle, followed by the presenter's own
     * items.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final Context context = ContextUtils.getThemedContext(this);

        UnitUtils.setMenuItemIcon(MenuItemBuilder.addActionItem(this, menu, this.getString(R.string.enterLocation),
                DrawableUtils.getDrawable(context, R.drawable.magnify_material_xml_24dp),
                new BackgroundTask4(8, this.searchListener)), false, false, null);

        final MenuItem loadItemPosition = MenuItemBuilder.addItem(
                menu, this.getString(R.string.myLocation),
                DrawableUtils.getDrawable(context,
                        R.drawable.my_location_material_xml_24dp),
                new MenuActionListener(this, 0));

        UnitUtils.setMenuItemIcon(loadItemPosition, false, false, null);

        final MenuItem refreshItemPosition = MenuItemBuilder.addItem(menu,
                this.getString(R.string.refresh),
                DrawableUtils.getDrawable(context,
                        R.drawable.refresh_material_xml_24dp),
                new MenuActionListener(this, 1));

        // The refresh item is shown as an action only when the device is not in landscape.
        UnitUtils.setMenuItemIcon(refreshItemPosition,
                !(DialogBuilderFactory.getOrientation(this) ==
                        Configuration.ORIENTATION_LANDSCAPE), false,
                null);

        final MenuItem autoRefreshItemPosition =
                MenuItemBuilder.addItem(menu, this.getString(R.string.autoRefreshMode),
                        DrawableUtils.getDrawable(context,
                                R.drawable.refresh_material_xml_24dp),
                        new MenuActionListener(this, 2));

        // The auto-refresh item is checkable and starts in the current autoRefresh state.
        autoRefreshItemPosition.setCheckable(true).setChecked(autoRefresh);

        MenuItemBuilder.addItem(menu,
                this.getString(R.string.appGasStations),
                Preconditions2.getTintedIcon(context,
                        R.drawable.ic_stat_fuel_pump_stroke,
                        ContextUtils.getIconColor(
                                context)),
                new MenuActionListener(this, 3));
        MenuItemBuilder.addItem(menu,
                this.getString(R.string.appChargingStations),
                Preconditions2.getTintedIcon(context,
                        R.drawable.ic_stat_fuel_pump_stroke,
                        ContextUtils.getIconColor(
                                context)), new MenuActionListener(this, 4));
        // The toggle names the view it switches to: "list" while the table is shown, "table"
        // otherwise. It is kept in tableMenuItem so it can be changed later.
        this.tableMenuItem = MenuItemBuilder.addItem(menu,
                this.getString(
                        this.showTable ? R.string.list : R.string.table),
                Preconditions2.getTintedIcon(context, (this.showTable ?
                                R.drawable.ic_view_list_black_24dp :
                                R.drawable.ic_view_table_black_24px),
                        ContextUtils.getIconColor(context)), new MenuClickListener(0,
                        context, this));

        UnitUtils.setMenuItemIcon(this.tableMenuItem, false, false,
                null);
        this.mapPresenter.onCreateMenu(menu);

        return true;
    }

    @Override
    public final void onPause() {
        this.updateKeepScreenOn();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.updateKeepScreenOn();
    }

    /**
     * Takes the floating button and the current map view out of the coordinator layout. Each part
     * is skipped when it is already gone, so a repeated call does nothing.
     */
    public final void removeMapView() {
        final ViewGroup parent = this.coordinatorLayout;
        final ActionButton button = this.mapHost.button;

        if (button != null) {
            if (null != parent)
                parent.removeView(button);

            this.mapHost.button = null;
        }

        if (null != this.currentMapView &&
                null != this.coordinatorLayout) {
            coordinatorLayout.removeView(this.currentMapView.getView());
            this.currentMapView = null;
        }
    }

    /**
     * Requires coordinatorLayout to be set; -1 is MATCH_PARENT, so the view fills the layout
     * before mapHost attaches to it.
     */
    public final void attachMapView(final MapView currentMapView) {
        ViewGroup parent = this.coordinatorLayout;
        this.currentMapView = currentMapView;
        parent.addView(currentMapView.getView(),
                new CoordinatorLayout.LayoutParams(-1, -1));

        this.mapHost.attach(this, this.coordinatorLayout, this.currentMapView);
    }

    /**
     * Stores the result position, which GeoPoint takes latitude first. The view is then rebuilt
     * only when the presenter is ready: the subtitle shows the selected fuel, and a new map view
     * receives the stations and is attached again. Any exception is printed so that a failed
     * update leaves the screen running.
     */
    public final void handleResult(final ResultFactory result) {
        final ResultFactory data = result;
        this.lastPosition = new GeoPoint(
                data.latitude,
                data.longitude);

        try {
            if (this.mapPresenter.isReady()) {
                this.toolbar.setSubtitle(this.mapPresenter.getSelectedItem(0).toString());
                this.removeMapView();
                final MapView mapView = this.createMapView();
                this.attachMapView(mapView);

                Location location = this.enteredLocation;
                if (location == null) {
                    // fall back to the default or the last known location of the provider
                    final LocationBase provider = this.locationProvider;
                    if (provider.useDefault.get()) {
                        location = new LatLngLocation(provider.defaultLongitude, provider.defaultLatitude);
                    } else {
                        location = provider.getLastLocation();
                        if (location == null)
                            location = new LatLngLocation(provider.defaultLongitude, provider.defaultLatitude);
                    }
                }
                this.lastLocation = location;

                mapView.setStations(data.stations);
                this.removeMapView();
                this.attachMapView(mapView);
                this.mapPresenter.notifyUpdated();

                if (mapView instanceof GasStationListView) {
                    final GasStationListView listView = (GasStationListView) mapView;
                    final GasStationListView previous = this.previousMapView;

                    // keep the zoom factor of the previous table
                    if (previous != null) {
                        // A factor of 1.0 means no zoom, so only a changed zoom is copied to the
                        // new table.
                        final float factor = ((ZoomState) previous.table.zoom.state).factor;
                        if (factor != 1.0F)
                            listView.table.zoom.setFactor(factor);
                    }
                    this.previousMapView = listView;
                }

                // The message is the localized text, then the plain message, then the generic
                // unknown-error string, and is prefixed with the result source when there is one.
                // It is shown 500 ms later through the coordinator layout.
                if (data.error != null) {
                    String message = data.error.getLocalizedMessage();
                    if (message == null || message.isEmpty()) {
                        message = data.error.getMessage();
                        if (message == null || message.isEmpty())
                            message = this.getString(R.string.unknownError);
                    }

                    final String text = data.source != null ? data.source + ": " + message : message;
                    this.coordinatorLayout.postDelayed(new TaskRunnable2(13, this, text), 500L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The detail screen reads these static fields in its onCreate, so they must be set before
     * startActivity; before any result, 0,0 is passed.
     */
    @Override
    public final void onStationSelected(final ListHolder2 data) {
        GasStationActivity.selectedStation = data;
        GasStationActivity.selectedLocation = this.lastPosition == null ?
                new GeoPoint(0.0, 0.0) : this.lastPosition;
        this.startActivity(ProtoUtil.createIntent(7, this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Failures while saving are ignored, so saving state never stops the activity.
        try {
            if (this.enteredLocation != null)
                outState.putParcelable(STATE_LOCATION, this.enteredLocation);

            if (null != this.lastLocation)
                outState.putParcelable(STATE_LAST_LOCATION, this.lastLocation);

            outState.putBoolean(STATE_REFRESH, this.autoRefresh);
            outState.putBoolean(STATE_WIDGET, this.showTable);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Persists the latest searched location under the keys that onCreate reads on the next
        // fresh start.
        if (null != this.lastLocation) {
            final PrefsEditor prefs = AppSettings.getInstance();

            prefs.putDouble(PREF_LATITUDE, lastLocation.getLatitude());
            prefs.putDouble(PREF_LONGITUDE, lastLocation.getLongitude());
            prefs.commit();
        }
    }

    @Override
    public final void onDestroy() {
        // Each removal has its own guard, so a failure in the first one does not keep finder
        // observers attached.
        try {
            this.stationsModel.callback.removeObservers(this);
        } catch (Throwable ignore) {
        }

        try {
            for (final Object finder : this.stationsModel.finders)
                ((Station) finder).getLiveData().removeObservers(this);
        } catch (Throwable ignore) {
        }

        super.onDestroy();
    }
}
