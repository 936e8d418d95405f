package at.mivania.android.util.map.gui.osmdroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import at.mivania.android.dalvorix.R;

import dalvorix.ActivityLifecycle;
import dalvorix.ActivityLifecycleObserver;
import dalvorix.BaseActivity;
import dalvorix.BaseTileSource;
import dalvorix.BasicTileProvider;
import dalvorix.ConfigurationProvider;
import dalvorix.CopyrightOverlay;
import dalvorix.DefaultMapConfiguration;
import dalvorix.DefaultOverlayManager;
import dalvorix.DefaultPreferences;
import dalvorix.DefaultTileSources;
import dalvorix.DelayedMapMoveListener;
import dalvorix.DisplayUtils;
import dalvorix.FirstLayoutListener;
import dalvorix.MapCallback;
import dalvorix.MapCompassOverlay;
import dalvorix.MapConfiguration;
import dalvorix.MapController;
import dalvorix.MapGestureOverlay;
import dalvorix.MapInfoWindow;
import dalvorix.MapManager;
import dalvorix.MapMarker;
import dalvorix.MapMoveListener;
import dalvorix.MapOverlay;
import dalvorix.MapPin;
import dalvorix.MapProvider;
import dalvorix.MapScrollEvent;
import dalvorix.MapTapReceiver;
import dalvorix.MapTileSource;
import dalvorix.MapTilesOverlay;
import dalvorix.MapZoomEvent;
import dalvorix.MyLocationOverlay;
import dalvorix.MyLocationProvider;
import dalvorix.OnLifecycle;
import dalvorix.OrientationConsumer;
import dalvorix.OrientationProvider;
import dalvorix.OsmMapView;
import dalvorix.OverlayIterable;
import dalvorix.OverlayTileSource;
import dalvorix.PinClickListener;
import dalvorix.PinInfoView;
import dalvorix.PinInfoWindow;
import dalvorix.PinMarker;
import dalvorix.PreferenceSettings;
import dalvorix.TapEventsOverlay;
import dalvorix.TileCache;
import dalvorix.TileProvider;
import dalvorix.TileSources;
import dalvorix.ZoomButtonsDisplay;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public final class OsmDroidProvider extends MapProvider
{
    /**
     * Stays null until createView runs. addPin, removeAllPins and moveTo do nothing when it is
     * null, but removePin and trimMemory use it without a check.
     */
    public OsmMapView mapView = null;

    /**
     * Chooses the tile source through TileSources, and in createView it also decides the tile
     * cache setup and whether the extra tile overlay is added.
     */
    public final int tileSourceId;

    /**
     * The current location overlay.
     */
    public MyLocationOverlay myLocationOverlay = null;

    /**
     * A copyright symbol is displayed on the map with attribution.
     */
    public CopyrightOverlay copyrightOverlay = null;

    /**
     * A compass symbol is displayed on the map.
     */
    public MapCompassOverlay compassOverlay = null;
    /**
     * Created only when rotation is enabled, together with compassOverlay.
     */
    public CompassListener compassListener = null;

    /**
     * Starts at construction time, so the first non-forced trimMemory can only act 10 seconds
     * after the provider is built.
     */
    public long lastGcTime = System.currentTimeMillis();

    /**
     * Provider for the current location.
     */
    public final MyLocationProvider locationProvider;

    /**
     * Kept across createView calls: a later call removes it from the manager and adds the same
     * instance again instead of building a new one.
     */
    public TapEventsOverlay tapOverlay = null;

    /**
     * One shared listener for all pins, but newPinOverlay attaches it only when pinClickCallback
     * is set at the moment the pin is created.
     */
    public final MapMarker.OnMarkerClickListener markerListener = new PinClickListener( this );

    /**
     * Shared info window for all pins. createView resets it to null, so the next pin builds a new
     * one bound to the new map view.
     */
    public MapInfoWindow bubbleFactory = null;

    // ===========================================================
    // Constructor
    // ===========================================================

    public OsmDroidProvider( final MapManager manager,
                             final Runnable onClick,
                             final Runnable onLongClick,
                             MapCallback callback, final int tileSourceId, final Context context )
    {
        super( manager, onClick, onLongClick, callback );
        this.tileSourceId = tileSourceId;
        locationProvider = new MyLocationProvider( context );
        // Sources are registered in this order: GPS, then network, then passive. How they are
        // combined is up to MyLocationProvider.
        locationProvider.locationSources.add( LocationManager.GPS_PROVIDER );
        locationProvider.locationSources.add( LocationManager.NETWORK_PROVIDER );
        locationProvider.locationSources.add( LocationManager.PASSIVE_PROVIDER );
    }

    // ===========================================================
    // Implements / Overrides
    // ===========================================================

    @Override
    public MapProvider<MapMarker, ?, ?, ?> createView( final BaseActivity activity, final ViewGroup container )
    {
        // Must come before getActivity is used below, which reads the activity stored here.
        setActivity( activity );

        this.container = container;
        final Context context = getActivity().getApplicationContext();
        // Each call builds a fresh view. Any earlier view is not taken out of the container by
        // this method.
        mapView = new OsmMapView( activity );
        bubbleFactory = null;

        {
            // Load the map configuration
            final MapConfiguration tileSettings = ConfigurationProvider.getConfiguration();
            final SharedPreferences preferences = DefaultPreferences.get( context );
            ( (DefaultMapConfiguration) tileSettings ).load( context, preferences );
        }

        final FirstLayoutListener firstLayoutListener = new FirstLayoutListener( this );
        // The listener is queued only if the view has not been laid out yet, so it is never
        // registered after layout has already happened.
        if( !mapView.layoutOccurred )
        {
            mapView.onFirstLayoutListeners.add( firstLayoutListener );
        }

        // The preference defaults to true, so the software layer is used only when the setting is
        // explicitly false.
        if( !( (PreferenceSettings) manager.settings ).preferences.getBoolean( "maps.useHardwareAcceleration", true ) )
        {
            mapView.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
        }

        final MapTileSource tileSource = TileSources.getTileSource( tileSourceId, activity );
        mapView.setTileSource( tileSource );

        // The range 1 to 19 is the same zoom range the extra tile overlay below declares.
        mapView.setMinZoomLevel( 1D );

        mapView.setMaxZoomLevel( 19D );

        // get sizes tiles as the DPI of the device
        mapView.setTilesScaledToDpi( true );

        final TileCache providerSimple = mapView.getTileProvider().tileCache;
        // The return value is ignored; only the call itself happens here.
        TileSources.checkTileSource( tileSourceId );
        // Ids 3, 7 and 8 drop the cache's tile computers and enable automatic capacity growth.
        // Every source ends with stressedMemory set to false.
        if( tileSourceId == 3 || tileSourceId == 7 || tileSourceId == 8 )
        {
            providerSimple.tileComputers.clear();
            providerSimple.autoEnsureCapacity = true;
            providerSimple.stressedMemory = false;
        }
        else
        {
            providerSimple.stressedMemory = false;
        }

        // Rotation gestures and the compass at the later check share this condition, so they are
        // on or off together.
        if( manager.isRotationEnabled() )
        {
            mapView.getOverlays().add( new MapGestureOverlay( mapView )
            {

            } );
        }


        // Add the basemap.at overlay layer
        if( tileSourceId == 4 )
        {
            // Five mirror bases. Each one gets the same overlay path suffix appended when the tile
            // source is built.
            final String[] baseUrls =
                    {"https://maps1.wien.gv.at/basemap/",
                            "https://maps2.wien.gv.at/basemap/",
                            "https://maps3.wien.gv.at/basemap/",
                            "https://maps4.wien.gv.at/basemap/",
                            "https://maps.wien.gv.at/basemap/"};


            // The provider starts from the default source and has its tile source replaced on the
            // next lines.
            final TileProvider asset = new BasicTileProvider( activity, DefaultTileSources.DEFAULT_TILE_SOURCE );
            OverlayTileSource tmpTile = new OverlayTileSource( "bmapoverlay.basemap.at", 1, 19, 256, ".png",
                    new String[]{baseUrls[0] + "bmapoverlay/normal/google3857/", baseUrls[1] + "bmapoverlay/normal/google3857/",
                            baseUrls[2] + "bmapoverlay/normal/google3857/", baseUrls[3] + "bmapoverlay/normal/google3857/", baseUrls[4] + "bmapoverlay/normal/google3857/"}, activity
                    .getString( R.string.basemapAtCopyright ) );
            asset.setTileSource( tmpTile );

            // Appended to the overlay list after the gesture overlay, when there is one.
            MapTilesOverlay vienna = new MapTilesOverlay( asset, activity, true, true );
            mapView.getOverlays().add( vienna );
        }

        // The tile source is looked up again here, and the cast assumes it is a BaseTileSource.
        String urlRepType = ((BaseTileSource) TileSources.getTileSource( tileSourceId, getActivity() )).copyrightNotice;
        // A missing notice becomes empty, so the lowercase and contains calls work, and then no
        // attribution branch matches.
        if( urlRepType == null )
        {
            urlRepType = "";
        }
        final String urlRepTypeLowerCase = urlRepType.toLowerCase();

        copyrightOverlay = new CopyrightOverlay( getActivity(), urlRepType );
        // The first three checks exclude each other. A notice containing both "basemap.at" and
        // "openstreetmap" gets only the first match. The last branch can add two attributions,
        // e.g. for a notice naming both "openstreetmap" and "opentopomap".
        if( urlRepTypeLowerCase.contains( "bkg.bund.de" ) )
        {
            copyrightOverlay.addAttribution( "http://www.bkg.bund.de", "http://www.bkg.bund.de" );
        }
        else if( urlRepTypeLowerCase.contains( "bundesamt" ) )
        {
            copyrightOverlay.addAttribution( "© Bundesamt für Kartographie und Geodäsie", "http://www.bkg.bund.de",
                    "Datenquellen", "https://sg.geodatenzentrum.de/web_public/Datenquellen_TopPlus_Open.pdf" );
        }
        else if( urlRepTypeLowerCase.contains( "basemap.at" ) )
        {
            copyrightOverlay.addAttribution( "basemap.at", "https://www.basemap.at" );
        }
        else
        {
            if( urlRepTypeLowerCase.contains( "openstreetmap" ) )
            {
                copyrightOverlay.addAttribution( "OpenStreetMap", "https://www.openstreetmap.org" );
            }

            if( urlRepTypeLowerCase.contains( "opentopomap" ) )
            {
                copyrightOverlay.addAttribution( "OpenTopoMap", "https://opentopomap.org" );
            }
        }

        if( manager.isRotationEnabled() )
        {
            compassOverlay = new MapCompassOverlay( activity, mapView );
            mapView.getOverlays().add( compassOverlay );
            final MapCompassOverlay tmpCompass = compassOverlay;
            compassListener = new CompassListener();
            tmpCompass.setOrientationProvider( compassListener );

            // For CompassListener, onAttach always returns true, so the compass is enabled. The
            // call also pushes an initial rotation to the compass.
            tmpCompass.compassEnabled = tmpCompass.orientationProvider.onAttach( tmpCompass );
            // A redraw is requested only when the compass holds a map view.
            if( tmpCompass.mapView != null )
            {
                tmpCompass.invalidateCompass();
            }
        }

        // The overlay is only built here. enableMyLocation then decides, from the activity state
        // and the manager, whether to add it to the map.
        myLocationOverlay = new MyLocationOverlay( locationProvider, mapView );
        enableMyLocation();

        {
            // Scroll and zoom are handled the same way: run the onMapMoved callback if it is set,
            // then request a throttled, non-forced trim. Returning false leaves the event to other
            // handlers.
            mapView.mapListeners.add( new DelayedMapMoveListener( new MapMoveListener()
            {
                @Override
                public boolean onScroll( final MapScrollEvent event )
                {
                    if( onMapMoved != null )
                    {
                        onMapMoved.run();
                    }
                    trimMemory( false );
                    return false;
                }

                @Override
                public boolean onZoom( final MapZoomEvent event )
                {
                    if( onMapMoved != null )
                    {
                        onMapMoved.run();
                    }
                    trimMemory( false );
                    return false;
                }
            } ) );
        }

        mapView.invalidate();
        mapView.getZoomController().setVisibility( 3 );
        mapView.setMultiTouchControls( true );

        // The overlay is removed before it is re-added, so repeated createView calls do not
        // register it twice, and it ends up last in the overlay manager.
        if( tapOverlay != null )
        {
            mapView.getOverlayManager().remove( tapOverlay );
        }
        else
        {
            tapOverlay = new TapEventsOverlay( new MapTapReceiver( this ) );
        }

        mapView.getOverlayManager().add( tapOverlay );

        container.addView( mapView );

        // Keep the zoom buttons clear of the copyright view
        if( copyrightOverlay != null )
        {
            copyrightOverlay.attachTo( container );
            final ZoomButtonsDisplay zooms = mapView.getZoomController().display;
            final float rotationInDegree = copyrightOverlay.height;
            zooms.marginLeft = 0;
            zooms.marginTop = 0;
            zooms.marginRight = 0;
            zooms.marginBottom = rotationInDegree;
            zooms.refresh();
        }

        // ON_ANY runs enableMyLocation on every lifecycle event, so location tracking turns off
        // when the activity drops below STARTED and turns on again when it returns.
        activity.mLifecycleRegistry.addObserver( new ActivityLifecycleObserver()
        {
            @OnLifecycle( ActivityLifecycle.Event.ON_ANY )
            public final void onAny()
            {
                enableMyLocation();
            }

            @OnLifecycle( ActivityLifecycle.Event.ON_PAUSE )
            public final void onPause()
            {
                if( mapView != null )
                {
                    try
                    {
                        // A forced trim clears the whole tile cache and resets the trim timer
                        // before each overlay is paused.
                        trimMemory( true );

                        final DefaultOverlayManager overlayManager = (DefaultOverlayManager) mapView.getOverlayManager();

                        // An error in any overlay's onPause stops the loop and is logged, not
                        // rethrown, so the remaining overlays are not paused.
                        for( MapOverlay overlay : new OverlayIterable( overlayManager ) )
                        {
                            overlay.onPause();
                        }
                    }
                    catch( Exception e )
                    {
                        Log.e( "OsmDroidProvider", "onPause", e );
                    }
                }
            }

            @OnLifecycle( ActivityLifecycle.Event.ON_RESUME )
            public final void onResume()
            {
                // The configuration is reloaded from preferences before the overlays resume, so
                // settings changed while paused take effect.
                final BaseActivity context = getActivity();
                if( context != null )
                {
                    final MapConfiguration config = ConfigurationProvider.getConfiguration();
                    final SharedPreferences prefs = DefaultPreferences.get( context );

                    // load and apply configuration
                    ( (DefaultMapConfiguration) config ).load( context, prefs );

                    if( mapView != null )
                    {
                        try
                        {
                            final DefaultOverlayManager overlayManager = (DefaultOverlayManager) mapView.getOverlayManager();


                            for( MapOverlay overlay : new OverlayIterable( overlayManager ) )
                            {
                                overlay.onResume();
                            }

                        }
                        catch( Exception e )
                        {
                            Log.e( "OsmDroidProvider", "onResume", e );
                        }
                    }
                }
            }
        } );

        return this;
    }

    @Override
    public Object addPin( final MapPin pin ) {
        // Runs even when there is no map view. In that case, or when adding fails, the method
        // returns null and the pin is not recorded.
        preparePin( pin );

        if( mapView != null )
        {
            try
            {
                final List<MapOverlay> overlays = mapView.getOverlays();
                final PinMarker overlay = newPinOverlay( pin );
                overlays.add( overlay );
                // Maps the pin data to its marker. removePin undoes this by looking up the
                // marker's relatedObject.
                pins.put( pin, overlay );
                return overlay;
            }
            catch( Exception e )
            {
                Log.e( "OsmDroidProvider", "addPin", e );
            }
        }

        return null;
    }

    @Override
    public MapProvider<MapMarker, ?, ?, ?> removeAllPins()
    {
        if( mapView != null )
        {
            final DefaultOverlayManager overlayManager = (DefaultOverlayManager) mapView.getOverlayManager();

            final List<MapMarker> overlayList = new ArrayList<>();
            // Markers are collected first and removed together afterwards, so the overlay list is
            // not changed while it is being iterated. Overlays that are not markers stay on the
            // map.
            for( MapOverlay overlay : overlayManager.overlays )
            {
                if( overlay instanceof MapMarker ) {
                    if( ( (MapMarker) overlay ).isInfoWindowOpen() )
                    {
                        ( (MapMarker) overlay ).closeInfoWindow();
                    }
                    overlayList.add( (MapMarker) overlay );
                }
            }
            overlayManager.removeAll( overlayList );
            mapView.invalidate();
            // All recorded pins are forgotten, even ones whose markers were not in this overlay
            // list.
            pins.clear();
        }

        return this;
    }

    @Override
    public MapProvider<MapMarker, ?, ?, ?> moveTo( double latitude, double longitude, final double zoom){

        if( mapView != null )
        {
            final MapController controller = (MapController) mapView.getController();
            // The zoom is set before the center.
            controller.mapView.setZoom( zoom );
            controller.setCenter( new GeoPoint( latitude, longitude ) );
        }

        return this;
    }

    @Override
    public MapProvider removePin( final Object marker )
    {
        // The cast requires a MapMarker. mapView is used without a null check, so createView must
        // have run first.
        MapMarker pin = (MapMarker) marker;
        Object data = pin.relatedObject;

        if( pin.isInfoWindowOpen() )
        {
            pin.closeInfoWindow();
        }
        mapView.getOverlays().remove( pin );
        // The pin record is dropped only when the marker's relatedObject is a MapPin. The overlay
        // itself is removed in every case.
        if( data instanceof MapPin )
        {
            MapPin dataConverted = (MapPin) data;
            pins.remove( dataConverted );
        }

        return this;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public final PinMarker newPinOverlay( MapPin pin )
    {
        PinMarker ret = new PinMarker( mapView, pin );

        // A callback set after this pin is created does not reach it; only pins created later get
        // the listener.
        if( pinClickCallback != null )
        {
            ret.clickListener = markerListener;
        }

        // One info window is created on the first pin of each map view and shared by all later pins.
        if( bubbleFactory == null )
        {
            final BaseActivity context = getActivity();
            bubbleFactory = new PinInfoWindow( new PinInfoView( context ), mapView );
        }

        ret.infoWindow = bubbleFactory;

        return ret;
    }

    public final void enableMyLocation()
    {
        boolean enable = true;
        final BaseActivity activity = getActivity();
        // Relies on the state ordering: any state before STARTED (for example CREATED) disables
        // location, as does a missing activity.
        if (activity == null || activity.mLifecycleRegistry.state.compareTo( ActivityLifecycle.State.STARTED ) < 0)
        {
            enable = false;
        }

        // Only show the location if the manager allows it
        if (enable && !manager.isLocationEnabled())
        {
            enable = false;
        }

        try
        {
            if( myLocationOverlay != null )
            {

                // Because this runs on every lifecycle event, the contains check keeps the overlay
                // from being added twice. Disabling reverses the order: first the overlay, then
                // the provider is stopped.
                if( enable )
                {

                    // Enable location listener
                    locationProvider.startLocationProvider( myLocationOverlay );
                    if( !mapView.getOverlays().contains( myLocationOverlay ) )
                    {
                        mapView.getOverlays().add( myLocationOverlay );
                    }
                    myLocationOverlay.enableMyLocation();
                    myLocationOverlay.locationEnabled = true;
                }
                else
                {
                    myLocationOverlay.disableMyLocation();
                    myLocationOverlay.locationEnabled = false;
                    mapView.getOverlays().remove( myLocationOverlay );
                    locationProvider.stopLocationProvider();
                }
            }
        }
        catch (Exception e)
        {
            // A failure while switching is logged and the overlay is left in whatever state it
            // reached.
            Log.e( "OsmDroidProvider", "enableMyLocation", e);
        }
    }

    public final void trimMemory( final boolean clearMemory )
    {
        // Example: with lastGcTime at 0 ms, a call at 5000 ms does nothing and one at 10001 ms
        // runs. A forced call always runs and restarts the 10-second window.
        final long currentTime = System.currentTimeMillis();

        // Forced, or at most once every 10 seconds
        if( clearMemory || ( currentTime - lastGcTime ) > 10000L )
        {
            lastGcTime = currentTime;
            final TileCache providerSimple = mapView.getTileProvider().tileCache;
            // A forced trim empties the cache; a timed trim only asks it to collect garbage.
            if( clearMemory ) {
                providerSimple.clear();
            }
            else {
                providerSimple.collectGarbage();
            }
            // Run the garbage collector on a background thread
            final Thread gcThread = new Thread( System::gc );
            gcThread.setDaemon( true );
            gcThread.setPriority( 4 );
            gcThread.start();
        }
    }

    // ===========================================================
    // Inner classes
    // ===========================================================

    public class CompassListener implements OrientationProvider
    {
        /**
         * Set by onAttach and cleared by onDetach; updateRotation does nothing while it is null.
         */
        public OrientationConsumer target = null;

        public CompassListener()
        {
        }

        // ===========================================================
        // Implements / Overrides
        // ===========================================================

        @Override
        public void onDetach()
        {
            target = null;
        }

        @Override
        public boolean onAttach(OrientationConsumer newTarget)
        {
            target = newTarget;
            // The newly attached consumer gets a rotation right away instead of waiting for the
            // next update.
            updateRotation();
            return true;
        }

        // ===========================================================
        // Methods
        // ===========================================================

        public void updateRotation()
        {
            // Example: a map orientation of 30 gives 330. A display rotation value of 1 then
            // subtracts 90, so the result is 240. Without a map view, only the display term
            // applies.
            if (target != null)
            {
                final OsmMapView mapView2 = mapView;
                float rotationInDegree = 0;
                if (mapView2 != null)
                {
                    // Rotation is opposite to map rotation
                    rotationInDegree = 360F - mapView2.getMapOrientation();
                }

                // Rotate by Display rotation
                rotationInDegree -= DisplayUtils.getRotation(getActivity()) * 90;
                // The cast assumes the attached consumer is a MapCompassOverlay, which is how
                // createView attaches it. This listener is passed as the source.
                final MapCompassOverlay tmpCompass = (MapCompassOverlay) target;
                tmpCompass.onOrientationChanged( rotationInDegree, this );
            }
        }
    }
}
