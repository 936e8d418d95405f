/*
 * Lifecycle observer whose mode picks both the target type and the reaction to events. Mode 0
 * treats the target as an OsmDroidMapProvider: it updates the location on every event, and on
 * resume or pause it reloads configuration or refreshes tiles, then forwards the event to each map
 * overlay. Any other mode treats the target as a SavedStateStore and tracks whether it is between
 * start and stop. A target of the wrong type fails with ClassCastException on the first event.
 */
package dalvorix;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleObserverAdapter
        implements LifecycleEventObserver {
    public final int mode;
    public final Object target;

    public LifecycleObserverAdapter(final int mode, final Object target) {
        this.mode=mode;
        this.target=target;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
        switch (this.mode) {
        case 0: {
            final OsmDroidMapProvider osmDroidMapProvider=(OsmDroidMapProvider)this.target;
            // Runs for every event, before the resume and pause handling below.
            osmDroidMapProvider.updateMyLocation();
            switch (event) {
            case ON_RESUME: {
                // Without an activity context, nothing more happens on resume, including the
                // overlay resume.
                final android.app.Activity g=osmDroidMapProvider.getContext();
                if (g!=null) {
                    // osmdroid settings are reloaded from the activity's private preferences file
                    // named osmdroid before the overlays resume.
                    org.osmdroid.config.Configuration.getInstance().load(g, g.getSharedPreferences("osmdroid", android.content.Context.MODE_PRIVATE));
                    final org.osmdroid.views.MapView mapView=osmDroidMapProvider.mapView;
                    if (mapView != null) {
                        try {
                            // The casts to DefaultOverlayManager and CopyOnWriteArrayList assume
                            // those implementations. Any other implementation throws
                            // ClassCastException, which the catch below only logs.
                            final org.osmdroid.views.overlay.DefaultOverlayManager overlayManager=(org.osmdroid.views.overlay.DefaultOverlayManager) mapView.getOverlayManager();
                            final org.osmdroid.views.overlay.TilesOverlay tileOverlay=overlayManager.getTilesOverlay();
                            while (true) {
                                ListIterator listIterator;
                                try {
                                    final CopyOnWriteArrayList overlays=(CopyOnWriteArrayList) overlayManager.overlays();
                                    // size and listIterator are two separate reads of the list. If
                                    // it shrinks in between, listIterator throws
                                    // IndexOutOfBoundsException and the loop retries with fresh
                                    // values.
                                    listIterator=overlays.listIterator(overlays.size());
                                }
                                catch(IndexOutOfBoundsException ex) {
                                    continue;
                                }
                                // The list iterator starts past the last overlay and is wrapped in
                                // ReverseListIterator before each overlay is resumed.
                                final ReverseListIterator iterator=new ReverseListIterator(listIterator, 0);
                                while (iterator.hasNext()) {
                                    ((org.osmdroid.views.overlay.Overlay) iterator.next()).onResume();
                                }
                                break;
                            }
                        }
                        catch (final Exception ex3) {
                            Log.e("OsmDroidProvider", "onResume", ex3);
                        }
                    }
                }
                break;
            }
            case ON_PAUSE: {
                if (osmDroidMapProvider.mapView!=null) {
                    try {
                        // Tiles are refreshed with true before the overlays pause, and only when a
                        // map view exists.
                        osmDroidMapProvider.refreshTiles(true);
                        final org.osmdroid.views.overlay.DefaultOverlayManager overlayManager=(org.osmdroid.views.overlay.DefaultOverlayManager) osmDroidMapProvider.mapView.getOverlayManager();
                        final org.osmdroid.views.overlay.TilesOverlay tileOverlay=overlayManager.getTilesOverlay();
                        while (true) {
                            ListIterator listIterator;
                            try {
                                final CopyOnWriteArrayList overlays=(CopyOnWriteArrayList) overlayManager.overlays();
                                listIterator=overlays.listIterator(overlays.size());
                            }
                            catch(IndexOutOfBoundsException ex) {
                                continue;
                            }
                            final ReverseListIterator iterator=new ReverseListIterator(listIterator, 0);
                            while (iterator.hasNext()) {
                                ((org.osmdroid.views.overlay.Overlay) iterator.next()).onPause();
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
            SavedStateStore listHolder = (SavedStateStore) this.target;
            // Only ON_START and ON_STOP change the flag; every other event leaves it as it is.
            if (event == Lifecycle.Event.ON_START) {
                listHolder.started=true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                listHolder.started=false;
            }
            return;
        }
        }
    }
}
