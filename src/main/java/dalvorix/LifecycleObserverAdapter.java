package dalvorix;

import android.util.Log;

import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Mode 0 drives an OsmDroidMapProvider. Any other mode tracks start and stop on a ListHolder.
 */
public final class LifecycleObserverAdapter
        implements LifecycleEventObserver {
    public final int mode;
    public final Object target;

    public LifecycleObserverAdapter(final int mode, final Object target) {
        this.mode=mode;
        this.target=target;
    }

    @Override // dalvorix.LifecycleEventObserver
    public final void onStateChanged(final LifecycleOwner source, final LifecycleEvent event) {
        switch (this.mode) {
        case 0: {
            final OsmDroidMapProvider osmDroidMapProvider=(OsmDroidMapProvider)this.target;
            // This runs on every lifecycle event, before the ON_RESUME and ON_PAUSE branches.
            osmDroidMapProvider.updateMyLocation();
            switch (event) {
            case ON_RESUME: {
                final AndroidContext g=osmDroidMapProvider.getContext();
                if (g!=null) {
                    // The map configuration is reloaded from preferences before any overlay
                    // resumes.
                    MapConfiguration.getInstance().load(g, PreferenceUtil.getPreferences(g));
                    final OsmMapView mapView=osmDroidMapProvider.mapView;
                    if (mapView != null) {
                        try {
                            final OverlayManagerImpl overlayManager=(OverlayManagerImpl) mapView.getOverlayManager();
                            final TileOverlay tileOverlay=overlayManager.tilesOverlay;
                            // If the list shrinks between size() and listIterator(size), the call
                            // throws IndexOutOfBoundsException and the loop retries with a fresh
                            // size.
                            while (true) {
                                ListIterator listIterator;
                                try {
                                    final CopyOnWriteArrayList overlays=overlayManager.overlays;
                                    listIterator=overlays.listIterator(overlays.size());
                                }
                                catch(IndexOutOfBoundsException ex) {
                                    continue;
                                }
                                // Overlays are walked from the end of the list back to the start.
                                final ReverseListIterator iterator=new ReverseListIterator(listIterator, 0);
                                while (iterator.listIterator.hasPrevious()) {
                                    ((MapOverlay) iterator.next()).resume();
                                }
                                break;
                            }
                        }
                        catch (final Exception ex3) {
                            // Failures are logged and swallowed, so one bad overlay does not break
                            // the lifecycle callback.
                            Log.e("OsmDroidProvider", "onResume", ex3);
                        }
                    }
                }
                break;
            }
            case ON_PAUSE: {
                if (osmDroidMapProvider.mapView!=null) {
                    try {
                        // Tiles are refreshed before the overlays are paused.
                        osmDroidMapProvider.refreshTiles(true);
                        final OverlayManagerImpl overlayManager=(OverlayManagerImpl) osmDroidMapProvider.mapView.getOverlayManager();
                        final TileOverlay tileOverlay=overlayManager.tilesOverlay;
                        while (true) {
                            ListIterator listIterator;
                            try {
                                final CopyOnWriteArrayList overlays=overlayManager.overlays;
                                listIterator=overlays.listIterator(overlays.size());
                            }
                            catch(IndexOutOfBoundsException ex) {
                                continue;
                            }
                            final ReverseListIterator iterator=new ReverseListIterator(listIterator, 0);
                            while (iterator.listIterator.hasPrevious()) {
                                ((MapOverlay) iterator.next()).pause();
                            }
                            break;
                        }
                    }
                    catch (final Exception ex2) {
                        Log.e("OsmDroidProvider", "onPause", ex2);
                    }
                }
                break;
            }
            default:
                break;
            }
            return;
        }
        default: {
            ListHolder listHolder = (ListHolder) this.target;
            // Events other than ON_START and ON_STOP leave started unchanged.
            if (event == LifecycleEvent.ON_START) {
                listHolder.started=true;
            } else if (event == LifecycleEvent.ON_STOP) {
                listHolder.started=false;
            }
            return;
        }
        }
    }
}
