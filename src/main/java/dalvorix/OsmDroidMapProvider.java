/*
 * Drives the app's map screen with an osmdroid MapView. attachTo builds the view, picks a tile
 * layer by the ordinal of mapType, and sets zoom limits and the tile cache. It then adds overlays
 * for rotation, attribution, compass, pins, search markers, own location and map events before
 * inserting the view into the given container. addPin, removePin and clearPins keep the inherited
 * markers map in step with the pin and marker overlays. setMapType swaps tile styles and the
 * shared color filters for night and gray and records the choice in holder. attachTo must run
 * first, because refreshTiles, removePin and the overlay code read fields that only attachTo sets.
 */
package dalvorix;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.stations.GasStationActivity;

import org.osmdroid.config.Configuration;
import org.osmdroid.events.DelayedMapListener;
import org.osmdroid.tileprovider.MapTileCache;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.compass.CompassOverlay;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import java.io.File;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class OsmDroidMapProvider extends MapAdapter
{
	/**
	 * Tiles are first inverted and then tinted. postConcat in the static block makes the second
	 * matrix act on the output of the first.
	 */
	public static final ColorMatrixColorFilter nightFilter;
	public static final ColorMatrixColorFilter grayFilter   = new ColorMatrixColorFilter(ClientProvider2.grayscaleMatrix());
	/**
	 * Grayscale followed by inversion, used for GRAY at night; grayFilter is the daytime form.
	 */
	public static final ColorMatrixColorFilter grayInvertFilter;
	/** The color filter last put on the tiles; null for none. */
	public static volatile ColorMatrixColorFilter colorFilter = null;
	static
	{
		final ColorMatrix m = ClientProvider2.invertMatrix();
		m.postConcat(ClientProvider2.nightTintMatrix());
		nightFilter = new ColorMatrixColorFilter(m);
		final ColorMatrix m2 = new ColorMatrix(ClientProvider2.grayscaleMatrix());
		m2.postConcat(ClientProvider2.invertMatrix());
		grayInvertFilter = new ColorMatrixColorFilter(m2);
	}
	
	public final MapProviderType mapType;
	public MapView mapView = null;
	public final GpsMyLocationProvider locationProvider;
	public MyLocationNewOverlay myLocationOverlay = null;
	public CopyrightOverlay dialogBuilder = null;
	public CompassOverlay compassOverlay = null;
	public MapOrientationProvider touchListener = null;
	public TileProviderSet mapLayer = null;
	public FolderOverlay pinOverlay = null;
	public MarkerOverlay findOverlay = null;
	/**
	 * Set at construction, so a non-reset refreshTiles does nothing until 10 s after the provider
	 * was created.
	 */
	public long lastRefreshMillis = System.currentTimeMillis();

	/**
	 * Kept across attachTo calls, so a second attach removes this same overlay and adds it again
	 * instead of building another.
	 */
	public MapEventsOverlay extraOverlay = null;

	/**
	 * The provider's default sources are cleared, and GPS, network and passive are then
	 * registered, so the own-location overlay can take fixes from any of the three.
	 */
	public OsmDroidMapProvider(final AppSettings settings, final Runnable onReady, final MapProviderType mapType, final GasStationActivity activity)
	{
		super(settings, onReady);
		this.mapType = mapType;
		this.locationProvider = new GpsMyLocationProvider(activity);
		this.locationProvider.clearLocationSources();
		this.locationProvider.addLocationSource(LocationManager.GPS_PROVIDER);
		this.locationProvider.addLocationSource(LocationManager.NETWORK_PROVIDER);
		this.locationProvider.addLocationSource(LocationManager.PASSIVE_PROVIDER);
	}

	/**
	 * True only when buildIcon, called with the fixed arguments 42, 14 and 72, returns an icon for
	 * this pin.
	 */
	@Override
	public final boolean canCreateIcon(final GasStationActivity activity, final Drawable icon, final Object pin)
	{
		return this.buildIcon(activity, icon, pin, 42, 14, 72) != null;
	}

	@Override
	public final MapProvider attachTo(final GasStationActivity activity, final FrameLayout groot)
	{
		attachActivity(activity);
		this.container = groot;
		final Context baseCtx = this.getContext().getApplicationContext();
		// The configuration (user agent, tile cache) is loaded before the first map view exists.
		Configuration.getInstance().load(baseCtx, baseCtx.getSharedPreferences("osmdroid", Context.MODE_PRIVATE));
		this.mapView = new MapView(activity);
		final InitListener initListener = new InitListener(this);
		// If the view is not laid out yet, InitListener runs on first layout. Otherwise
		// onFirstLayout is called directly near the end of this method.
		if (!this.mapView.isLayoutOccurred()) this.mapView.addOnFirstLayoutListener(initListener);
		// The preference defaults to true, so software layering is forced only when it is stored
		// as false.
		if (!this.settings.preferences.getBoolean("maps.useHardwareAcceleration", true)) this.mapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		final TileProviderSet layer;
		// the tile source is chosen by the ordinal of the provider type
		switch (this.mapType.ordinal())
		{
			// Ordinal 0 and any ordinal above 6 use the default OpenStreetMap source.
			default:             layer = new TileProviderSet(TileSources.defaultSource);
				layer.addCopyright("OpenStreetMap", "https://www.openstreetmap.org"); break;
			case 1:
				layer = new TileProviderSet(TileSources.topo, MapStyle.TOPO);
				layer.addCopyright("OpenStreetMap", "https://www.openstreetmap.org");
				layer.addCopyright("OpenTopoMap", "https://opentopomap.org"); break;
			case 2:
				layer = new BasemapProvider(activity);
				layer.sources.put(MapStyle.NORMAL, MapProviderType.createBasemapSource(activity, false));
				layer.sources.put(MapStyle.HYBRID, MapProviderType.createBasemapSource(activity, true));
				layer.addCopyright("basemap.at", "https://www.basemap.at"); break;
			case 3:
			{
				final float dpi = activity.getResources().getDisplayMetrics().density;
				// tileSize is round(density*2)*50, kept between 50 and 200. For example, density
				// 1.0 gives 100 with requestSize round(100*256/100) = 256, and density 2.0 gives
				// 200 with requestSize 512. A very low density such as 0.2 rounds to 0 and is
				// lifted to 50.
				final int tileSize = Math.min(200, Math.max(2 * 25, Math.round(dpi * 2f) * 25 * 2)),
					requestSize = Math.round(tileSize * 256 / 100f);
				// Every tileSize below 175 (50, 100 or 150) uses the WMTS source with 256-pixel
				// tiles. Only 200 switches to the WMS source, whose name embeds tileSize and whose
				// tiles are requestSize pixels.
				final TileSource source = tileSize < 175
					? new TouchTileSource("wmts_topplus_open.geodatenzentrum.de", 0, 18, 256, ".png", new String[]{"https://sgx.geodatenzentrum.de/wmts_topplus_open/tile/1.0.0/web_scale/default/WEBMERCATOR/"}, activity.getString(R.string.gdzCopyright2), 3)
					: new WmsTileSource(FuelUtils2.formatTriple(tileSize, "wmts_topplus_open.geodatenzentrum.de_", "_png8"), requestSize, new String[]{"sgx.geodatenzentrum.de/wms_topplus_open?service=wms&version=1.3.0"}, activity.getString(R.string.gdzCopyright2), requestSize);
				layer = new TileProviderSet(source);
				layer.addCopyright("http://www.bkg.bund.de", "http://www.bkg.bund.de");
				layer.addCopyright("© Bundesamt für Kartographie und Geodäsie", "http://www.bkg.bund.de");
				layer.addCopyright("Datenquellen", "https://sg.geodatenzentrum.de/web_public/Datenquellen_TopPlus_Open.pdf");
				break;
			}
			case 4:
				layer = new TileProviderSet();
				layer.sources.put(MapStyle.NORMAL, MapProviderType.createSwissSource(activity, false));
				layer.sources.put(MapStyle.SATELLITE, MapProviderType.createSwissSource(activity, true));
				layer.addCopyright("© swisstopo", "https://www.swisstopo.admin.ch/"); break;
			case 5:
				layer = new TileProviderSet(new TouchTileSource("tile.osm.ch", 0, 20, 256, ".png", new String[]{"https://tile.osm.ch/osm-swiss-style/"}, "data © OpenStreetMap contributors, map cc-by exampleuser", 7));
				layer.addCopyright("OpenStreetMap", "https://openstreetmap.org/copyright");
				layer.addCopyright("cc-by", "https://creativecommons.org/licenses/by/4.0/");
				layer.addCopyright("exampleuser", "https://github.com/exampleuser/OSM-Swiss-Style"); break;
			case 6:
			{
				// Ordinal 6 renders local map files. If none are found, the else branch falls back
				// to the default online source.
				final File[] mapfiles = MapFileScanner.listMapFiles(activity).toArray(new File[0]);
				if (mapfiles.length > 0)
				{
					final Application app = activity.getApplication();
					MapsforgeConfig.instance = new MapsforgeConfig(app);
					final SharedPreferences prefs = activity.getSharedPreferences("example.mapsforge.prefs", 0);
					prefs.edit();
					final String themeName = prefs.getString("maps.storage.theme", "default");
					// A null name, or one not found among the scanned themes, falls back to the
					// default theme.
					MapTheme theme = themeName != null ? MapThemes.scan(activity).get(themeName) : null;
					if (theme == null) theme = MapThemes.defaultTheme();
					final ThemeOptions themeOpts = theme.options;
					// Density below 1.5 gives 256-pixel tiles; 1.5 and above gives 512.
					final int tilesize = activity.getResources().getDisplayMetrics().density < 1.5f ? 256 : 512;
					final MapsforgeTileProvider mapsforgeTileProvider = new MapsforgeTileProvider(activity, theme.xmlPath.toString(), tilesize, mapfiles, themeOpts);
					// scale is density*256/pixelSize. For example, density 2 with a pixelSize of
					// 512 gives 1, and density 1 with a pixelSize of 512 gives 0.5, so the
					// renderer gets 2.
					final float scale = activity.getResources().getDisplayMetrics().density * 256f / mapsforgeTileProvider.pixelSize;
					final TileRenderer renderer = mapsforgeTileProvider.renderer;
					final float inverseScale = 1f / scale;
					// The lock keeps the scale write and updateScale together against other code
					// that synchronizes on the same renderer.
					synchronized (renderer)
					{
						renderer.scale = inverseScale;
						renderer.updateScale();
					}
					layer = new MapsforgeProvider(mapsforgeTileProvider, activity, mapsforgeTileProvider);
				}
				else layer = new TileProviderSet(TileSources.defaultSource);
				layer.addCopyright("OpenStreetMap", "https://www.openstreetmap.org"); break;
			}
		}

		this.mapLayer = layer;
		// The layer's starting style is applied to the view. holder.style is overwritten only when
		// that style is not NORMAL.
		final MapStyle style = layer.getStyle();
		this.mapLayer.applyStyle(style, this.mapView);
		if (style != MapStyle.NORMAL) this.holder.style = style;

		this.mapView.setMinZoomLevel(1.0d);
		// The maximum zoom is the source's own maximum but never below 19; a source capped at 18
		// still lets the view zoom to 19.
		this.mapView.setMaxZoomLevel(Math.max((double) this.mapLayer.getSource().getMaximumZoomLevel(), 19d));
		this.mapView.setTilesScaledToDpi(true);

		final MapTileCache tileCache = this.mapView.getTileProvider().getTileCache();
		// For sources with tiles larger than 256 px the cache drops its area computers and grows
		// on demand.
		if (this.mapLayer.getSource().getTileSizePixels() > 256)
		{
			tileCache.getProtectedTileComputers().clear();
			tileCache.setAutoEnsureCapacity(true);
		}
		tileCache.setStressedMemory(false);

		// Rotation gestures and the compass are only set up when rotation is enabled.
		if (this.isRotationEnabled()) this.mapView.getOverlays().add(new RotateGestureOverlay(this, this.mapView));

		// A source without a notice gets empty text. The rows gathered by the addCopyright calls
		// above are appended after it.
		final String attribution = this.mapLayer.getSource().getCopyrightNotice();
		this.dialogBuilder = new CopyrightOverlay(this.getContext(), attribution == null ? "" : attribution);
		for (final String[] row : this.mapLayer.copyrights) this.dialogBuilder.addRow(row);

		if (this.isRotationEnabled())
		{
			// The compass shows north against the rotated map, not the device heading.
			final MapOrientationProvider listener = new MapOrientationProvider(this);
			this.touchListener = listener;
			this.compassOverlay = new CompassOverlay(activity, listener, this.mapView);
			this.mapView.getOverlays().add(this.compassOverlay);
			this.compassOverlay.enableCompass(listener);
		}

		// Pins and search markers live in separate overlays, and clearPins replaces both.
		this.mapView.getOverlayManager().add(this.pinOverlay = new FolderOverlay());
		this.mapView.getOverlayManager().add(this.findOverlay = new MarkerOverlay(this, this.getContext()));

		// The overlay is only created here; it enters the view through updateMyLocation, and only
		// while location is shown.
		this.myLocationOverlay = new MyLocationNewOverlay(this.locationProvider, this.mapView);
		this.updateLocationIcons();
		this.updateMyLocation();

		// DelayedMapListener passes scroll and zoom events to ZoomListener only after a short
		// pause, not on every frame.
		this.mapView.addMapListener(new DelayedMapListener(new ZoomListener(this)));
		this.mapView.invalidate();
		this.mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT);
		this.mapView.setMultiTouchControls(true);

		// On a repeated attach, the old registration is removed first so the overlay is not listed
		// twice.
		if (this.extraOverlay != null) this.mapView.getOverlayManager().remove(this.extraOverlay);
		else this.extraOverlay = new MapEventsOverlay(new OverlayCallback(6, this));
		this.mapView.getOverlayManager().add(this.extraOverlay);
		groot.addView(this.mapView);

		if (this.dialogBuilder != null)
		{
			this.dialogBuilder.attachTo(groot);
			// keeps the zoom buttons clear of the attribution
			this.mapView.getZoomController().getDisplay().setAdditionalPixelMargins(0f, 0f, 0f, this.dialogBuilder.scale);
		}
		// The lifecycle observer is registered only when the activity is a LifecycleOwner.
		if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleObserverAdapter(0, this));
		// A view laid out already fires no first layout event.
		if (this.mapView.isLayoutOccurred()) this.onFirstLayout();
		// A null mapType counts as the name osmdroid. The hint appears only for MAPSFORGE_OSM when
		// no local map file exists.
		if ((this.mapType != null ? this.mapType.name() : "osmdroid").equals("MAPSFORGE_OSM") && MapFileScanner.listMapFiles(activity).isEmpty())
			MapsforgeHints.showHint(this.getContext());
		return this;
	}

	/**
	 * The marker is registered even before a view exists; in that case null is returned and no
	 * osmdroid Marker is made. Any exception while building the Marker is logged and also yields
	 * null. The view is invalidated only if the overlay accepted the item.
	 */
	@Override
	public final Object addPin(final MapMarker marker)
	{
		this.registerMarker(marker);
		if (this.mapView == null) return null;
		try
		{
			final Marker item = this.createMarker(marker);
			final FolderOverlay pins = this.pinOverlay;
			if (pins.add(item)) this.mapView.invalidate();
			this.markers.put(marker, item);
			return item;
		}
		catch (final Exception ex) { Log.e("OsmDroidProvider", "addPin", ex); }
		return null;
	}

	/**
	 * Overlays are replaced rather than emptied: open info windows close, both old overlays leave,
	 * fresh ones are added, and then the markers map is cleared. Without a view nothing changes,
	 * including markers.
	 */
	@Override
	public final MapProvider clearPins()
	{
		if (this.mapView != null)
		{
			org.osmdroid.views.overlay.infowindow.InfoWindow.closeAllInfoWindowsOn(this.mapView);
			this.mapView.getOverlayManager().remove(this.findOverlay);
			this.mapView.getOverlayManager().remove(this.pinOverlay);
			this.mapView.getOverlayManager().add(this.pinOverlay = new FolderOverlay());
			this.mapView.getOverlayManager().add(this.findOverlay = new MarkerOverlay(this, this.getContext()));
			this.mapView.invalidate();
			this.markers.clear();
		}
		return this;
	}

	/**
	 * GRAY is offered whenever NORMAL is, because setMapType can draw GRAY as NORMAL tiles under a
	 * gray filter. Any exception, such as one from a layer not yet set, yields only NORMAL.
	 */
	@Override
	public final Set getSupportedMapTypes()
	{
		try
		{
			final Set set = EnumSet.copyOf(this.mapLayer.getSupportedStyles());
			if (set.contains(MapStyle.NORMAL)) set.add(MapStyle.GRAY);
			return set;
		}
		catch (final Exception ex) { return Collections.singleton(MapStyle.NORMAL); }
	}

	@Override
	public final MapProvider setCenterZoom(final double latitude, final double longitude, final double zoom)
	{
		// Zoom first: osmdroid keeps the center clamped to the visible world, which at a low zoom
		// moves it off the point.
		if (this.mapView != null) this.mapView.getController().setZoom(zoom);
		if (this.mapView != null) this.mapView.getController().setCenter(new GeoPoint(latitude, longitude));
		return this;
	}

	/**
	 * Builds a Marker anchored at its bottom center on the point and stores the MapMarker as the
	 * related object, which lets removePin map back to it. A null or empty title leaves the title
	 * unset.
	 */
	public final Marker createMarker(final MapMarker marker)
	{
		final Marker item = new Marker(this.mapView);
		if (marker.getTitle() != null && !marker.getTitle().isEmpty()) item.setTitle(marker.getTitle());
		if (marker.createIcon() != null)
		{
			final Drawable d = marker.createIcon();
			if (d != null) item.setIcon(d);
			else item.setDefaultIcon();
		}
		item.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
		item.setRelatedObject(marker);

		final double lat = marker.latitude, lon = marker.longitude;
		item.setPosition(new GeoPoint(lat, lon, 0.0));
		if (item.isInfoWindowShown())
		{
			item.closeInfoWindow();
			item.showInfoWindow();
		}
		return item;
	}

	/**
	 * Location is shown only when a context exists, the provider is started and my-location is
	 * enabled. The overlay is added once and never twice, and failures are logged.
	 */
	public final void updateMyLocation()
	{
		final boolean visible = this.getContext() != null
			&& this.isStarted()
			&& this.isMyLocationEnabled();
		try
		{
			// With no overlay yet, meaning before attachTo, nothing happens.
			if (this.myLocationOverlay != null) if (visible)
			{
				if (!this.mapView.getOverlays().contains(this.myLocationOverlay)) this.mapView.getOverlays().add(this.myLocationOverlay);
				this.myLocationOverlay.enableMyLocation(this.locationProvider);
				this.myLocationOverlay.setDrawAccuracyEnabled(true);
			}
			else
			{
				// Disabling stops the provider so no further updates reach the overlay.
				this.myLocationOverlay.disableMyLocation();
				this.myLocationOverlay.setDrawAccuracyEnabled(false);
				this.mapView.getOverlays().remove(this.myLocationOverlay);
			}
		}
		catch (final Exception e) { Log.e("OsmDroidProvider", "enableMyLocation", e); }
	}

	/**
	 * The yellow arrow is chosen at night with NORMAL or GRAY style, unless the layer itself
	 * reports SATELLITE or HYBRID. If the style query fails, the night-based choice stands.
	 * Exceptions are printed, not thrown.
	 */
	public final void updateLocationIcons()
	{
		try
		{
			Bitmap person, direction;
			final boolean darkMode = this.holder.isNight() && (this.holder.getStyle() == MapStyle.NORMAL || this.holder.getStyle() == MapStyle.GRAY);
			boolean grayUi = darkMode;
			try
			{
				switch (this.mapLayer.getStyle())
				{
					case SATELLITE:
					case HYBRID: grayUi = false;
				}
			}
			catch (final Exception ex) {}
			final Context context = this.getContext().getApplicationContext();
			person = BitmapFactory.decodeResource(context.getResources(), R.drawable.person);
			direction = BitmapFactory.decodeResource(context.getResources(), grayUi ? R.drawable.twotone_navigation_yellow_48 : R.drawable.twotone_navigation_black_48);
			this.myLocationOverlay.setDirectionArrow(person, direction);
		}
		catch (final Exception e) { e.printStackTrace(); }
	}

	/**
	 * Does nothing without a view, or when both style and night already match holder.
	 */
	@Override
	public final MapProvider setMapType(final MapStyle style, final boolean night)
	{
		if (this.mapView != null && (style != this.holder.getStyle() || night != this.holder.isNight()))
		{
			// the tile color filter depends on the style
			switch (style)
			{
				// GRAY uses the layer's own style if it supports GRAY, otherwise NORMAL tiles with a
				// gray filter, inverted at night.
				case GRAY:
					if (this.mapLayer.getSupportedStyles().contains(MapStyle.GRAY))
					{
						this.mapLayer.applyStyle(style, this.mapView);
						// colorFilter is static, so it holds the filter last set by any instance.
						// A layer with real GRAY tiles needs no filter.
						this.mapView.getOverlayManager().getTilesOverlay().setColorFilter(colorFilter = null);
					}
					else
					{
						this.mapLayer.applyStyle(MapStyle.NORMAL, this.mapView);
						this.mapView.getOverlayManager().getTilesOverlay().setColorFilter(colorFilter = night ? grayInvertFilter : grayFilter);
					}
					break;
				// NORMAL gets the night filter at night; every other style clears any filter.
				case NORMAL: this.mapLayer.applyStyle(style, this.mapView);
					this.mapView.getOverlayManager().getTilesOverlay().setColorFilter(colorFilter = night ? nightFilter : null); break;
				default: this.mapLayer.applyStyle(style, this.mapView);
					this.mapView.getOverlayManager().getTilesOverlay().setColorFilter(colorFilter = null);
			}
			// holder changes only after the filter is set. The location icons are rebuilt because
			// their color depends on the new style and night flag.
			this.mapView.invalidate();
			this.holder.style = style;
			this.holder.nightFlag = night;
			this.updateLocationIcons();
		}
		return this;
	}

	/**
	 * The pin must be a Marker made by createMarker, otherwise the cast throws. It closes its info
	 * window and leaves both the pin and search overlays.
	 */
	@Override
	public final MapProvider removePin(final Object pin)
	{
		final Marker item = (Marker) pin;
		final MapMarker marker = (MapMarker) item.getRelatedObject();
		if (item.isInfoWindowShown()) item.closeInfoWindow();
		final FolderOverlay pins = this.pinOverlay;
		if (pins.remove(item) && this.mapView != null) this.mapView.invalidate();
		this.findOverlay.items.remove(item);
		// The marker mapping is dropped only for a marker; the item leaves the overlays either
		// way.
		if (marker != null)
		{
			this.markers.remove(marker);
		}
		return this;
	}

	/**
	 * Non-reset calls run at most once per 10 s: a call 4 s after the last does nothing, while one
	 * 11 s after trims the cache. A reset always runs and empties the cache. Either way,
	 * TaskRunnable(2) then runs on a daemon thread at priority 4, one below the normal 5.
	 */
	public final void refreshTiles(final boolean reset)
	{
		final long now = System.currentTimeMillis();
		if (reset || now - this.lastRefreshMillis > 10000)
		{
			this.lastRefreshMillis = now;
			final MapTileCache tileCache = this.mapView.getTileProvider().getTileCache();
			if (reset) tileCache.clear();
			else tileCache.garbageCollection();
			final Thread thread = new Thread(new TaskRunnable(2));
			thread.setDaemon(true);
			thread.setPriority(4);
			thread.start();
		}
	}
}
